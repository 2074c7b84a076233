package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import trash.TrashRecord;

/** TrashDao in the form Room 2.6's compiler generates (there is no annotation processor in this build). */
public final class TrashMediaDao_Impl implements TrashDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TrashRecord> __insertionAdapterOfTrashRecord;

    private final EntityDeletionOrUpdateAdapter<TrashRecord> __deletionAdapterOfTrashRecord;

    public TrashMediaDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrashRecord = new EntityInsertionAdapter<TrashRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `TrashMedia` (`id`) VALUES (?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull TrashRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__deletionAdapterOfTrashRecord = new EntityDeletionOrUpdateAdapter<TrashRecord>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `TrashMedia` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull TrashRecord entity) {
                statement.bindLong(1, entity.getId());
            }
        };
    }

    @Override
    public void insert(TrashRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTrashRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(TrashRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfTrashRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TrashRecord> getAll() {
        final String _sql = "SELECT * FROM TrashMedia";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final List<TrashRecord> _result = new ArrayList<TrashRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrashRecord _item = new TrashRecord(_cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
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
