/*
 * Supplies Room with the schema, the open checks and the DAO for AppDatabase. createOpenHelper
 * wraps a RoomOpenHelper whose delegate creates the tables, records IDENTITY_HASH and, on each
 * open, checks that passes still has serialNumber. onOpen then keeps the database and starts the
 * invalidation tracker, which watches only passes. passDao lazily makes one PassDao_Impl that all
 * callers share.
 */
package com.evdaro.androidwallet;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database of AppDatabase, written by hand in the form Room's annotation processor gives,
 * since the processor is not run. The passes table has the columns that PassDao_Impl reads and
 * writes, serialNumber being the primary key; as PassDao_Impl binds them, the text columns take null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // The integer columns and serialNumber are NOT NULL. The coupon, storeCard and barcode columns
  // hold the text written by the type converters listed on AppDatabase.
  private static final String CREATE_PASSES = "CREATE TABLE IF NOT EXISTS `passes` (`created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `format` TEXT, `webServiceURL` TEXT, `teamIdentifier` TEXT, `formatVersion` INTEGER NOT NULL, `passTypeIdentifier` TEXT, `serialNumber` TEXT NOT NULL, `authenticationToken` TEXT, `description` TEXT, `sharingProhibited` INTEGER NOT NULL, `organizationName` TEXT, `logoText` TEXT, `foregroundColor` TEXT, `labelColor` TEXT, `backgroundColor` TEXT, `coupon` TEXT, `storeCard` TEXT, `barcode` TEXT, `registered` INTEGER NOT NULL, `disabledUpdates` INTEGER NOT NULL, `pushToken` TEXT, `deviceId` TEXT, `serviceField1` TEXT, `serviceField2` TEXT, `serviceField3` TEXT, `serviceField4` TEXT, `serviceField5` TEXT, PRIMARY KEY(`serialNumber`))";

  // Written into room_master_table when the tables are created, and given to RoomOpenHelper.
  // RoomOpenHelper compares it with the stored value each time an existing database opens and
  // refuses to open on a mismatch.
  private static final String IDENTITY_HASH = "4a1c0d6e2f9b3a5c7e8d1f2a3b4c5d6e";

  private volatile PassDao _passDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1 is the schema version given to SQLite, the same as on AppDatabase's @Database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL(CREATE_PASSES);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, even if creation runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only passes is dropped; room_master_table stays, and its row is replaced whenever
        // createAllTables runs.
        db.execSQL("DROP TABLE IF EXISTS `passes`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the open database for RoomDatabase and sets up change tracking on it before any
        // DAO query on this connection runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final TableInfo _existing = TableInfo.read(db, "passes");
        // TableInfo.read on a missing table gives no columns, so a lost passes table fails too. A
        // failed result makes RoomOpenHelper stop the open with the message below.
        final boolean _valid = _existing.columns.keySet().containsAll(Collections.singletonList("serialNumber"));
        return new RoomOpenHelper.ValidationResult(_valid, _valid ? null : "passes has no serialNumber column");
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so passes is the only table tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "passes");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, which
    // AppDatabase.initialize does not.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `passes`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended, committed or not. The checkpoint moves the WAL into
      // the main file, and VACUUM, which SQLite refuses inside a transaction, runs only when no
      // outer transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PassDao.class, PassDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public PassDao passDao() {
    // Double-checked: the volatile read skips the lock once the field is set, and the second check
    // inside the lock stops two threads from each making a PassDao_Impl.
    if (_passDao != null) {
      return _passDao;
    } else {
      synchronized (this) {
        if (_passDao == null) {
          _passDao = new PassDao_Impl(this);
        }
        return _passDao;
      }
    }
  }
}
