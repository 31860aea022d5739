/*
 * Runs a prepared Room query against the exported configuration database and maps the first result
 * row to a StoredExportedValue, or returns null when no row comes back. Column indices are looked
 * up by name, so the query must return all eight columns of exported_values, or
 * getColumnIndexOrThrow throws. The cursor is closed in a finally block. The query object is
 * released only when this callable is finalized, so call can run more than once before then.
 */
package app.externalconfig;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.core.SessionStateHolder;

import com.seldezo.externalconfig.storage.ExportedConfigurationDb_Impl;

import java.util.concurrent.Callable;

public final class FindExportedValueCallable implements Callable {
    public final SessionStateHolder database;
    public final RoomSQLiteQuery query;

    public FindExportedValueCallable(SessionStateHolder sessionStateHolder, RoomSQLiteQuery roomSQLiteQuery) {
        this.database = sessionStateHolder;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Object obj;
        // The database from getPrimary is cast to ExportedConfigurationDb_Impl, and a database of
        // any other type makes the cast throw.
        Cursor query = DBUtil.query((ExportedConfigurationDb_Impl) this.database.getPrimary(), this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "configurable_value_key");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "pretty_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "value_category");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "value_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "default");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "external");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "trigger_restart");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "_id");
            // Only the first row is read, and any further rows are ignored.
            if (query.moveToFirst()) {
                // Nullable columns are checked with isNull first, so a NULL value_category stays
                // null instead of becoming 0 from getInt. A non-zero trigger_restart becomes true.
                obj = new StoredExportedValue(query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow3)), query.getInt(columnIndexOrThrow4), query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.getInt(columnIndexOrThrow8));
            } else {
                obj = null;
            }
            return obj;
        } finally {
            // The cursor is closed even when an index lookup or the mapping throws.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
