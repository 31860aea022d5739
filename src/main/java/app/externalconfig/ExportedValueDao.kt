/*
 * Room data access for the exported_values table, looked up by configurable_value_key. A single
 * insert skips a row that conflicts with a stored one, while a batch insert replaces it. Rows come
 * back directly, as LiveData or as a raw cursor over every row.
 */
package app.externalconfig

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ExportedValueDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert2(exportedValue: StoredExportedValue)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(exportedValue: List<StoredExportedValue>)

    @Query("SELECT * FROM exported_values WHERE configurable_value_key=:key")
    fun findByKey(key: String): StoredExportedValue?

    @Query("SELECT * FROM exported_values WHERE configurable_value_key LIKE :key LIMIT 1")
    fun observeByKey(key: String): LiveData<StoredExportedValue?>

    @Query("SELECT * FROM exported_values")
    fun getAllCursor(): Cursor

    @Update
    fun update(exportedValue: StoredExportedValue)

}
