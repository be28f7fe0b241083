/*
 * Room database for the LogPoint log table. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops, opens and validates the schema. The delegate shares mDatabase and mCallbacks
 * with the RoomDatabase base class. createInvalidationTracker watches the one table,
 * clearAllTables empties it, and getLogPointDao builds the DAO once, on first request, under a
 * lock.
 */
package com.draradex.regerakit.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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
public final class LogPointDatabase_Impl extends LogPointDatabase {
  // volatile is needed for the double-checked locking in getLogPointDao, so a thread that sees a
  // non-null value also sees a fully built DAO.
  private volatile LogPointDao _logPointDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The first hash passed after this delegate must equal the identity hash
    // that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Twenty-three columns, all NOT NULL. The only key is id, which is filled by
        // AUTOINCREMENT; times and costMillis are INTEGER and the rest are TEXT. IF NOT EXISTS
        // makes a repeated call harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogPoint` (`gatewaySn` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connectionName` TEXT NOT NULL, `communicationMode` TEXT NOT NULL, `childDeviceSensor` TEXT NOT NULL, `functionName` TEXT NOT NULL, `orderName` TEXT NOT NULL, `orderType` TEXT NOT NULL, `orderContent` TEXT NOT NULL, `orderStatus` TEXT NOT NULL, `errorReason` TEXT NOT NULL, `costMillis` INTEGER NOT NULL, `requestTime` INTEGER NOT NULL, `collectorModel` TEXT NOT NULL, `appName` TEXT NOT NULL, `appVersion` TEXT NOT NULL, `phoneBrand` TEXT NOT NULL, `phoneModel` TEXT NOT NULL, `phoneSystemVersion` TEXT NOT NULL, `uid` TEXT NOT NULL, `country` TEXT NOT NULL, `operateTime` INTEGER NOT NULL, `responseTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under a fixed id, so running this again overwrites
        // the hash instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e56528f547f05d74021d47b85e785c39')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, each registered callback hears of the destructive migration,
        // in registration order.
        _db.execSQL("DROP TABLE IF EXISTS `LogPoint`");
        // mCallbacks can be null when no callbacks were registered, so every loop over it is
        // guarded.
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
        // The database and the invalidation tracker are set up before any user onOpen callback
        // runs, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration runs. onPostMigrate below does
        // nothing afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema, one entry per column. The arguments are name, SQL type, not-null flag,
        // primary-key position and default value. id has position 1, so it is the key; every other
        // column has 0.
        final HashMap<String, TableInfo.Column> _columnsLogPoint = new HashMap<String, TableInfo.Column>(23);
        _columnsLogPoint.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("connectionName", new TableInfo.Column("connectionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("communicationMode", new TableInfo.Column("communicationMode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("childDeviceSensor", new TableInfo.Column("childDeviceSensor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("functionName", new TableInfo.Column("functionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderName", new TableInfo.Column("orderName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderContent", new TableInfo.Column("orderContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("errorReason", new TableInfo.Column("errorReason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("costMillis", new TableInfo.Column("costMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("requestTime", new TableInfo.Column("requestTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("collectorModel", new TableInfo.Column("collectorModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("phoneBrand", new TableInfo.Column("phoneBrand", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("phoneModel", new TableInfo.Column("phoneModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("phoneSystemVersion", new TableInfo.Column("phoneSystemVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("operateTime", new TableInfo.Column("operateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogPoint.put("responseTime", new TableInfo.Column("responseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogPoint = new TableInfo("LogPoint", _columnsLogPoint, _foreignKeysLogPoint, _indicesLogPoint);
        // Reads the live table's layout, so any drift fails validation, for example a missing
        // column or one that allows null.
        final TableInfo _existingLogPoint = TableInfo.read(_db, "LogPoint");
        // On a mismatch, the returned message lists the expected and found layouts side by side
        // for diagnosis.
        if (! _infoLogPoint.equals(_existingLogPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "LogPoint(com.draradex.regerakit.entity.LogPoint).\n"
                  + " Expected:\n" + _infoLogPoint + "\n"
                  + " Found:\n" + _existingLogPoint);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e56528f547f05d74021d47b85e785c39", "8964a7144df4a3802f1fbc12b10da477");
    // The database name comes from the Room configuration, and the callback above receives the
    // open, create and migrate events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which SQLite helper implementation backs the
    // database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only LogPoint is tracked. The two empty maps mean there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogPoint");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws if this is called on the main thread, unless main-thread queries were
    // allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. setTransactionSuccessful is reached only if execSQL did
      // not throw, so a failed delete is rolled back when endTransaction runs in finally.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LogPoint`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The cursor from the checkpoint is closed at once. The FULL checkpoint moves
      // write-ahead-log pages into the main file before the space is reclaimed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller holds an outer transaction, the
      // delete still happens but VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps the DAO interface to the type converters its implementation reports that it needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LogPointDao.class, LogPointDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because this database declares no auto-migration specs; getAutoMigrations below
    // likewise returns an empty list.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public LogPointDao getLogPointDao() {
    // Fast path without locking once the DAO exists.
    if (_logPointDao != null) {
      return _logPointDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, so two threads racing here still create only one
        // LogPointDaoImpl.
        if(_logPointDao == null) {
          _logPointDao = new LogPointDaoImpl(this);
        }
        return _logPointDao;
      }
    }
  }
}
