/*
 * A Room open-helper delegate for the exported configuration database at schema version 1. It
 * creates and drops the single exported_values table and passes create, open and
 * destructive-migration events on to the callbacks registered on the database. On open it checks
 * that the table on disk matches the expected columns. createAllTables also writes an identity
 * hash into room_master_table, which Room compares on later opens to detect a schema that differs
 * from this code.
 */
package app.externalconfig;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.seldezo.externalconfig.storage.ExportedConfigurationDb_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class ConfigOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final ExportedConfigurationDb_Impl database;

    public ConfigOpenHelperDelegate(ExportedConfigurationDb_Impl exportedConfigurationDb_Impl) {
        // The value passed to the superclass is the schema version, 1.
        super(1);
        this.database = exportedConfigurationDb_Impl;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // _id is an INTEGER primary key. configurable_value_key, value_type, default and
        // trigger_restart are NOT NULL, while pretty_name, value_category and external accept
        // NULL.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `exported_values` (`configurable_value_key` TEXT NOT NULL, `pretty_name` TEXT, `value_category` INTEGER, `value_type` INTEGER NOT NULL, `default` TEXT NOT NULL, `external` TEXT, `trigger_restart` INTEGER NOT NULL, `_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so creating again overwrites the stored
        // hash instead of adding a row.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'da2a043216eac34ba3b249d3e657b43b')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only the data table is dropped. The callbacks for destructive migration run afterwards,
        // so they see the table already gone.
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `exported_values`");
        List<RoomDatabase.Callback> callbacks = ExportedConfigurationDb_Impl.getCallbacksForDestructiveMigration(this.database);
        if (callbacks != null) {
            Iterator<RoomDatabase.Callback> it = callbacks.iterator();
            while (it.hasNext()) {
                it.next().onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // A null callback list means none are registered, and the loop is skipped.
        List<RoomDatabase.Callback> list = ExportedConfigurationDb_Impl.getCallbacksForCreate(this.database);
        if (list != null) {
            Iterator<RoomDatabase.Callback> it = list.iterator();
            while (it.hasNext()) {
                it.next().onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        ExportedConfigurationDb_Impl exportedConfigurationDb_Impl = this.database;
        // The handle is stored and invalidation tracking is started before the user onOpen
        // callbacks run, so those callbacks work against a database whose handle is already set.
        ExportedConfigurationDb_Impl.setDatabase(exportedConfigurationDb_Impl, supportSQLiteDatabase);
        ExportedConfigurationDb_Impl.initInvalidationTracker(exportedConfigurationDb_Impl, supportSQLiteDatabase);
        List<RoomDatabase.Callback> list = ExportedConfigurationDb_Impl.getCallbacksForOpen(exportedConfigurationDb_Impl);
        if (list != null) {
            Iterator<RoomDatabase.Callback> it = list.iterator();
            while (it.hasNext()) {
                it.next().onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * Nothing needs to run after a migration.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // FTS sync triggers are dropped before migrating, through the Room DBUtil helper.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Each Column gives the name, the SQL type, whether the column is NOT NULL, its
        // primary-key position and a null default. Only _id has position 1, and every other column
        // has 0.
        HashMap hashMap = new HashMap(8);
        hashMap.put("configurable_value_key", new TableInfo.Column("configurable_value_key", "TEXT", true, 0, null, 1));
        hashMap.put("pretty_name", new TableInfo.Column("pretty_name", "TEXT", false, 0, null, 1));
        hashMap.put("value_category", new TableInfo.Column("value_category", "INTEGER", false, 0, null, 1));
        hashMap.put("value_type", new TableInfo.Column("value_type", "INTEGER", true, 0, null, 1));
        hashMap.put("default", new TableInfo.Column("default", "TEXT", true, 0, null, 1));
        hashMap.put("external", new TableInfo.Column("external", "TEXT", false, 0, null, 1));
        hashMap.put("trigger_restart", new TableInfo.Column("trigger_restart", "INTEGER", true, 0, null, 1));
        hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        // Empty sets of foreign keys and indices mean that the check expects the table to have
        // none.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("exported_values", hashMap, hashSet, hashSet2);
        // The live schema is read from the database, and the whole TableInfo, including the column
        // flags, must be equal to pass.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "exported_values");
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // On a mismatch, the message prints the expected and the found table descriptions one
        // after the other, for diagnosis.
        return new RoomOpenHelper.ValidationResult(false, "exported_values(com.seldezo.externalconfig.storage.StoredExportedValue).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
    }
}
