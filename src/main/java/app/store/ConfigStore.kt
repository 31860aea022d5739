package app.store

import androidx.room.RoomDatabase
import app.externalconfig.StoredExportedValue
import app.flags.ObservableValue
import com.seldezo.externalconfig.storage.ExportedConfigurationDb

/**
 * The exported-configuration database and a cache of the rows read from it, by key. findEntry
 * answers from the cache and reads the database on a miss.
 */
open class ConfigStore(@JvmField val database: RoomDatabase) {
    @JvmField
    val cache = HashMap<String, StoredExportedValue>()

    fun findEntry(value: ObservableValue<*>): StoredExportedValue? {
        synchronized(cache) { cache[value.key]?.let { return it } }
        val row = (database as ExportedConfigurationDb).getConfigValueDao().findByKey(value.key) ?: return null
        synchronized(cache) { cache[value.key] = row }
        return row
    }
}
