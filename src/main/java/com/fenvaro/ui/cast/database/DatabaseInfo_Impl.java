package com.fenvaro.ui.cast.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import h3.g_2;
import h3.h_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseInfo_Impl extends DatabaseInfo {
  public volatile dao.DeviceDao deviceDao;

  @Override
  public h_2 h(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(g_2 db) {
        db.x("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
        db.x("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
        db.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda69ae8a9e76f9781c68a5cc864f7c4')");
      }

      @Override
      public void b(g_2 db) {
        db.x("DROP TABLE IF EXISTS `device`");
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(g_2 db) {
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(g_2 db) {
        DatabaseInfo_Impl.this.a = db;
        DatabaseInfo_Impl.this.w(db);
        if (DatabaseInfo_Impl.this.h != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.h.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        f3.b_2.b(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(g_2 db) {
        final HashMap<String, f3.d_2.a_2> _columnsDevice = new HashMap<String, f3.d_2.a_2>(5);
        _columnsDevice.put("id", new f3.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("deviceName", new f3.d_2.a_2("deviceName", "TEXT", false, 0, null, 1));
        _columnsDevice.put("serialNumber", new f3.d_2.a_2("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDevice.put("identifierString", new f3.d_2.a_2("identifierString", "TEXT", false, 0, null, 1));
        _columnsDevice.put("connectDate", new f3.d_2.a_2("connectDate", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDevice = new HashSet(0);
        final HashSet<f3.d_2.e_2> _indicesDevice = new HashSet<f3.d_2.e_2>(1);
        _indicesDevice.add(new f3.d_2.e_2("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
        final f3.d_2 _infoDevice = new f3.d_2("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final f3.d_2 _existingDevice = f3.d_2.a(db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.fenvaro.ui.cast.data.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eda69ae8a9e76f9781c68a5cc864f7c4", "7fc8454967cef15bff4c2d7d4365c261");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).d(config.b).c(_openCallback).b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(dao.DeviceDao.class, dao.DeviceDaoImpl.getRequiredConverters());
    return _typeConverters;
  }

  @Override
  public Set p() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<e3.b_2> j(
      Map autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public dao.DeviceDao getCastDao() {
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized (this) {
        if(deviceDao == null) {
          deviceDao = new dao.DeviceDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }
}
