/*
 * Defines the Room database that keeps connected devices in a single table, `device`, and hands
 * out its one DAO. createOpenHelper wraps a RoomOpenHelper delegate in the SQLite helper built by
 * the configured factory. On first open the delegate creates the schema. On later opens it checks
 * the live table against the expected one. On every open it records the database, starts the
 * invalidation tracker and runs the registered callbacks. clearAllTables empties the table, and
 * getCastDao builds the DAO once and reuses it.
 */
package com.fenvaro.ui.cast.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. RoomOpenHelper compares the two hash strings passed after the
    // delegate with the hash kept in room_master_table to tell whether the schema on disk matches
    // this one.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceName` TEXT, `serialNumber` TEXT, `identifierString` TEXT, `connectDate` INTEGER NOT NULL)");
        // The unique index rejects a second row with the same identifierString, while SQLite still
        // allows several rows whose identifierString is NULL.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_identifierString` ON `device` (`identifierString`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the only row of room_master_table. INSERT OR REPLACE overwrites it, so the
        // stored hash is always the one matched on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda69ae8a9e76f9781c68a5cc864f7c4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `device`");
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the tracker initialised first, so both are ready by the time
        // the callbacks run.
        DatabaseInfo_Impl.this.mDatabase = db;
        DatabaseInfo_Impl.this.internalInitInvalidationTracker(db);
        if (DatabaseInfo_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DatabaseInfo_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DatabaseInfo_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, SQL type, not-null, position in the primary key (0 for
        // none), default value and origin. So id is the first and only key column, and connectDate
        // is not null without being part of the key.
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDevice.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0, null, 1));
        _columnsDevice.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDevice.put("identifierString", new TableInfo.Column("identifierString", "TEXT", false, 0, null, 1));
        _columnsDevice.put("connectDate", new TableInfo.Column("connectDate", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDevice = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(1);
        _indicesDevice.add(new TableInfo.Index("index_device_identifierString", true, Arrays.asList("identifierString"), Arrays.asList("ASC")));
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        // Any difference between the expected and found table returns an invalid result whose
        // message shows both descriptions, and the open then fails. A missing column, a changed
        // type or a lost unique index are all such differences.
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.fenvaro.ui.cast.data.entity.DeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eda69ae8a9e76f9781c68a5cc864f7c4", "7fc8454967cef15bff4c2d7d4365c261");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete goes through the RoomDatabase transaction methods rather than the raw database,
      // so the invalidation tracker is refreshed when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run after the transaction has ended. The FULL checkpoint copies write-ahead
      // log pages into the main file. VACUUM, which SQLite refuses inside a transaction, runs only
      // when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConverters = new HashMap<Class<?>, List<Class<?>>>();
    _typeConverters.put(dao.DeviceDao.class, dao.DeviceDao_Impl.getRequiredConverters());
    return _typeConverters;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public dao.DeviceDao getCastDao() {
    // Double-checked locking. The volatile read skips the lock once the DAO exists, and the second
    // check under the lock stops two threads that both saw null from building two instances.
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized (this) {
        if(deviceDao == null) {
          deviceDao = new dao.DeviceDao_Impl(this);
        }
        return deviceDao;
      }
    }
  }
}
