/*
 * A Room insertion adapter for exported_values rows. createQuery supplies the INSERT statement,
 * and bind fills its eight placeholders from a StoredExportedValue in the column order of that
 * statement. Room prepares the statement from createQuery and calls bind for each entity it
 * inserts. Only createQuery looks at kind; bind runs the same steps for every kind.
 */
package app.externalconfig;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds StoredExportedValue rows for insert. Kind 0 replaces a row with the same _id. Any other kind
 * keeps the existing row and skips the new one.
 */
public final class ExportedValueInsertAdapter extends EntityInsertionAdapter {
    /**
     * A value of 0 selects the replacing insert, and any other value selects the ignoring one.
     */
    public final int kind;

    public ExportedValueInsertAdapter(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        int kind = this.kind;
        StoredExportedValue exportedValue = (StoredExportedValue) obj;
        switch (kind) {
            case 0:
                // The placeholders map as follows: 1 is key, 2 is prettyName, 3 is category, 4 is
                // valueType, 5 is valueAsString into the default column, 6 is
                // externalValueAsString into external, 7 is the restart flag and 8 is id.
                supportSQLiteStatement.bindString(1, exportedValue.key);
                String str = exportedValue.prettyName;
                // Nullable fields bind SQL NULL explicitly, because bindString does not accept
                // null.
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                Integer num = exportedValue.category;
                if (num == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, num.intValue());
                }
                supportSQLiteStatement.bindLong(4, exportedValue.valueType);
                // The default column is NOT NULL, so a null valueAsString makes the bind fail
                // rather than store NULL.
                supportSQLiteStatement.bindString(5, exportedValue.valueAsString);
                String str2 = exportedValue.externalValueAsString;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str2);
                }
                // The boolean is stored as INTEGER 1 or 0. FindExportedValueCallable reads any
                // non-zero value back as true.
                supportSQLiteStatement.bindLong(7, exportedValue.shouldRestartAppOnChange ? 1L : 0L);
                // The id is always bound, so SQLite never assigns _id for these inserts; an id of
                // 0 is stored as 0.
                supportSQLiteStatement.bindLong(8, exportedValue.id);
                return;
            default:
                // This branch binds exactly as case 0 does; the two kinds differ only in the
                // conflict rule of createQuery.
                supportSQLiteStatement.bindString(1, exportedValue.key);
                String str3 = exportedValue.prettyName;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str3);
                }
                Integer num2 = exportedValue.category;
                if (num2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, num2.intValue());
                }
                supportSQLiteStatement.bindLong(4, exportedValue.valueType);
                supportSQLiteStatement.bindString(5, exportedValue.valueAsString);
                String str4 = exportedValue.externalValueAsString;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str4);
                }
                supportSQLiteStatement.bindLong(7, exportedValue.shouldRestartAppOnChange ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, exportedValue.id);
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `exported_values` (`configurable_value_key`,`pretty_name`,`value_category`,`value_type`,`default`,`external`,`trigger_restart`,`_id`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `exported_values` (`configurable_value_key`,`pretty_name`,`value_category`,`value_type`,`default`,`external`,`trigger_restart`,`_id`) VALUES (?,?,?,?,?,?,?,?)";
        }
    }
}
