/*
 * A Room update adapter that rewrites the exported_values row matched by _id. It binds all eight
 * columns from a StoredExportedValue and then binds the id again for the WHERE clause.
 */
package app.externalconfig;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExportedValueUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        StoredExportedValue exportedValue = (StoredExportedValue) obj;
        // The binding order follows the SET clause: key, prettyName, category, valueType,
        // valueAsString, externalValueAsString, the restart flag and id.
        supportSQLiteStatement.bindString(1, exportedValue.key);
        String str = exportedValue.prettyName;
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
        supportSQLiteStatement.bindString(5, exportedValue.valueAsString);
        String str2 = exportedValue.externalValueAsString;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str2);
        }
        // The boolean is stored as 1 or 0, the same encoding the insert adapter uses.
        supportSQLiteStatement.bindLong(7, exportedValue.shouldRestartAppOnChange ? 1L : 0L);
        long id = exportedValue.id;
        // The id fills both placeholder 8 (the new _id) and placeholder 9 (the WHERE clause), so
        // the row keeps its id. An entity whose id is not in the table updates nothing.
        supportSQLiteStatement.bindLong(8, id);
        supportSQLiteStatement.bindLong(9, id);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its changes if a constraint fails, such
        // as a NOT NULL column.
        return "UPDATE OR ABORT `exported_values` SET `configurable_value_key` = ?,`pretty_name` = ?,`value_category` = ?,`value_type` = ?,`default` = ?,`external` = ?,`trigger_restart` = ?,`_id` = ? WHERE `_id` = ?";
    }

    public ExportedValueUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
