package exportedconfig

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as queryDb
import app.core.SessionStateHolder
import app.externalconfig.ExportedValue
import java.util.concurrent.Callable

/**
 * The query of one exported value that the live data of observeByKey runs on each change of the
 * table: the first matching row of the holder's database, or null when none matches.
 */
class ExportedValueQueryCallable(private val holder: SessionStateHolder, private val query: RoomSQLiteQuery) :
    Callable<ExportedValue?> {

    override fun call(): ExportedValue? {
        val db = holder.primary as RoomDatabase
        val cursor = queryDb(db, query, false, null)
        try {
            val keyIndex = getColumnIndexOrThrow(cursor, "configurable_value_key")
            val prettyNameIndex = getColumnIndexOrThrow(cursor, "pretty_name")
            val categoryIndex = getColumnIndexOrThrow(cursor, "value_category")
            val typeIndex = getColumnIndexOrThrow(cursor, "value_type")
            val defaultIndex = getColumnIndexOrThrow(cursor, "default")
            val externalIndex = getColumnIndexOrThrow(cursor, "external")
            val restartIndex = getColumnIndexOrThrow(cursor, "trigger_restart")
            val idIndex = getColumnIndexOrThrow(cursor, "_id")
            if (!cursor.moveToFirst()) {
                return null
            }
            return ExportedValue(
                cursor.getString(keyIndex),
                if (cursor.isNull(prettyNameIndex)) null else cursor.getString(prettyNameIndex),
                if (cursor.isNull(categoryIndex)) null else cursor.getInt(categoryIndex),
                cursor.getInt(typeIndex),
                cursor.getString(defaultIndex),
                if (cursor.isNull(externalIndex)) null else cursor.getString(externalIndex),
                cursor.getInt(restartIndex) != 0,
                cursor.getInt(idIndex)
            )
        } finally {
            cursor.close()
        }
    }

    /** The query is released once the live data that runs it is gone. */
    protected fun finalize() {
        query.release()
    }
}
