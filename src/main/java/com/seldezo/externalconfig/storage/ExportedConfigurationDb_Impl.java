/*
 * Room database implementation for a single table, exported_values, that hands out one lazily
 * built DAO for it. Room calls createOpenHelper and createInvalidationTracker while building the
 * database. The open helper passes schema work to ConfigOpenHelperDelegate, which receives this
 * instance and can reach the protected callback list, database and invalidation tracker through
 * the static accessors. The DAO field is volatile and shared across threads, and it is created at
 * most once under the instance lock.
 */
package com.seldezo.externalconfig.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.ExportedValueDao_Impl;

import app.externalconfig.ConfigOpenHelperDelegate;
import app.externalconfig.ExportedValueDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ExportedConfigurationDb_Impl extends ExportedConfigurationDb {
  public volatile ExportedValueDao_Impl exportedValuesDao;

  // Static accessors for the protected RoomDatabase state.
  public static List getCallbacksForCreate(ExportedConfigurationDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbacksForDestructiveMigration(ExportedConfigurationDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static void setDatabase(ExportedConfigurationDb_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  public static List getCallbacksForOpen(ExportedConfigurationDb_Impl impl) {
    return impl.mCallbacks;
  }

  public static void initInvalidationTracker(ExportedConfigurationDb_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two fixed strings are the schema identity hashes that Room's open helper checks when it
    // opens the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new ConfigOpenHelperDelegate(this), "da2a043216eac34ba3b249d3e657b43b", "95e1e76ab8393691ef95504309306f22");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so invalidation observers can only track
    // exported_values.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exported_values");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows and running VACUUM block the thread, so this call fails fast when made on the
    // main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exported_values`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs even if the delete failed. VACUUM is skipped while an outer
      // transaction is still open, because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExportedValueDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ExportedValueDao getConfigValueDao() {
    // Double-checked lazy creation: once the DAO exists, the volatile read skips the lock. The
    // second check under the lock stops two threads from each building their own DAO.
    if (exportedValuesDao != null) {
      return exportedValuesDao;
    } else {
      synchronized(this) {
        if(exportedValuesDao == null) {
          exportedValuesDao = new ExportedValueDao_Impl(this);
        }
        return exportedValuesDao;
      }
    }
  }
}
