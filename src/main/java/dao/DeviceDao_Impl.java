package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.ui.cast.data.entity.DeviceEntity;

import java.util.Collections;
import java.util.List;

/** Room 2.6's generated form of DeviceDao (written by hand: no annotation processor here). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `device` (`id`,`deviceName`,`serialNumber`,`identifierString`,`connectDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DeviceEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSerialNumber());
        }
        if (entity.getIdentifierString() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getIdentifierString());
        }
        statement.bindLong(5, entity.getConnectDate());
      }
    };
  }

  @Override
  public void insert(final DeviceEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceEntity.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DeviceEntity findDevice(final String identifierString, final String serialNumber) {
    final String _sql = "SELECT * FROM device WHERE identifierString = ? AND serialNumber IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (identifierString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifierString);
    }
    _argIndex = 2;
    if (serialNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serialNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfIdentifierString = CursorUtil.getColumnIndexOrThrow(_cursor, "identifierString");
      final int _cursorIndexOfConnectDate = CursorUtil.getColumnIndexOrThrow(_cursor, "connectDate");
      final DeviceEntity _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDeviceName = _cursor.isNull(_cursorIndexOfDeviceName) ? null : _cursor.getString(_cursorIndexOfDeviceName);
        final String _tmpSerialNumber = _cursor.isNull(_cursorIndexOfSerialNumber) ? null : _cursor.getString(_cursorIndexOfSerialNumber);
        final String _tmpIdentifierString = _cursor.isNull(_cursorIndexOfIdentifierString) ? null : _cursor.getString(_cursorIndexOfIdentifierString);
        final long _tmpConnectDate = _cursor.getLong(_cursorIndexOfConnectDate);
        _result = new DeviceEntity(_tmpId, _tmpDeviceName, _tmpSerialNumber, _tmpIdentifierString, _tmpConnectDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
