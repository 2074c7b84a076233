/*
 * Sets up a Room database with one table, TrashMedia, keyed by an integer id, and hands out a
 * single shared TrashDao over it. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * create, drop, open and validate the schema. onOpen stores the live database and starts the
 * invalidation tracker that watches TrashMedia. clearAllTables empties the table, then checkpoints
 * and vacuums the file.
 */
package com.fenvaro.screen.library.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import dao.TrashDao;
import dao.TrashMediaDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrashDatabase_Impl extends TrashDatabase {
    /**
     * Volatile so that a DAO assigned inside the lock in getTrashDao is seen by threads that read
     * it on the unlocked fast path.
     */
    public volatile TrashDao trashMediaDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The schema version given here and the two hash strings passed at the end let
        // RoomOpenHelper judge whether the file on disk matches this schema.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // This column layout must match what onValidateSchema expects, or
                        // validation fails when the database is opened.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrashMedia` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // The stored hash must equal the first hash string passed to
                        // RoomOpenHelper, which Room checks on later opens.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f4c5f5066a98364621b62505513a757d')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        _db.execSQL("DROP TABLE IF EXISTS `TrashMedia`");
                        // mCallbacks is null when no callbacks were registered; otherwise each one
                        // is told of the destructive migration after the drop.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // Set before the tracker starts and before callbacks run, so that both see
                        // the open database.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        final HashMap<String, TableInfo.Column> _columnsId = new HashMap<String, TableInfo.Column>(1);
                        // id is an INTEGER column, NOT NULL, first in the primary key, with no
                        // default value.
                        _columnsId.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        final HashSet _foreignKeysId = new HashSet(0);
                        final HashSet _indicesId = new HashSet(0);
                        final TableInfo _infoId = new TableInfo("TrashMedia", _columnsId, _foreignKeysId, _indicesId);
                        final TableInfo _existingId = TableInfo.read(_db, "TrashMedia");
                        // TableInfo.read describes the real table; any difference fails validation
                        // and the message shows both the expected and the found layout.
                        if (!_infoId.equals(_existingId)) {
                            return new RoomOpenHelper.ValidationResult(false, "TrashMedia(com.fenvaro.screen.library.data.TrashMedia).\n"
                                    + " Expected:\n" + _infoId + "\n"
                                    + " Found:\n" + _existingId);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "f4c5f5066a98364621b62505513a757d", "f47086e541c6e918a1d1e097adb4f3c8");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TrashMedia`");
            super.setTransactionSuccessful();
        } finally {
            // Run in finally so the transaction is closed even if the DELETE throws.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, the tracker watches TrashMedia alone.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TrashMedia");
    }

    @Override
    public List getAutoMigrations(Map autoMigrationsMap) {
        return new ArrayList<>();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The converters that the DAO implementation needs, keyed by the DAO interface.
        _typeConvertersMap.put(TrashDao.class, TrashMediaDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public TrashDao getTrashDao() {
        // Fast path with no lock once the DAO exists.
        if (trashMediaDao != null) {
            return trashMediaDao;
        } else {
            synchronized(this) {
                // Checked again under the lock so that two threads racing past the first check
                // create only one instance.
                if(trashMediaDao == null) {
                    trashMediaDao = new TrashMediaDao_Impl(this);
                }
                return trashMediaDao;
            }
        }
    }
}
