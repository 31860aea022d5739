package app.config

import androidx.room.RoomDatabase
import app.flags.ObservableValue

/**
 * The flag values that the app exports to the external configuration provider. The provider
 * reads them through getExportedValues and writes their current values into its database.
 */
class ConfigStore(private val database: RoomDatabase?) : ExportedValueStore {
    /** One exported value: its key, and a source of its current value. */
    class ExportedEntry(@JvmField val key: String, private val source: ObservableValue<*>) {
        fun valueProvider(): () -> Any? = { source.get() }
    }

    private val values = LinkedHashMap<String, ObservableValue<*>>()

    override fun close() {
        database?.close()
    }

    override fun getValues(): Iterable<ObservableValue<*>> = synchronized(values) { ArrayList(values.values) }

    override fun <T> putValue(value: ObservableValue<T>) {
        synchronized(values) { values[value.key] = value }
    }

    override fun removeValue(value: ObservableValue<*>) {
        synchronized(values) { values.remove(value.key) }
    }

    fun getExportedValues(): List<ExportedEntry> = synchronized(values) {
        values.values.map { ExportedEntry(it.key, it) }
    }
}
