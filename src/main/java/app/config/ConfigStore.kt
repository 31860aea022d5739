package app.config

import androidx.room.RoomDatabase
import app.externalconfig.ExportedValues
import app.externalconfig.ExternalValueReconciler
import app.externalconfig.ObserveConfigCoroutine
import app.flags.ObservableValue
import com.seldezo.externalconfig.storage.ExportedConfigurationDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * The flag values that the app exports to the external configuration provider. The provider
 * reads them through getExportedValues and writes their current values into its database; the
 * rows that it reads and caches are the exported-configuration store's (app.store.ConfigStore).
 */
class ConfigStore(database: RoomDatabase) : app.store.ConfigStore(database), ExportedValueStore {
    /** Matches the values with their rows off the main thread. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** One exported value: its key, and a source of its current value. */
    class ExportedEntry(@JvmField val key: String, private val source: ObservableValue<*>) {
        fun valueProvider(): () -> Any? = { source.get() }
    }

    private val values = LinkedHashMap<String, ObservableValue<*>>()

    /** The running match and watch of each value's row, by key. */
    private val jobs = HashMap<String, Job>()

    override fun close() {
        synchronized(values) { jobs.clear() }
        scope.coroutineContext.cancelChildren()
        database.close()
    }

    override fun getValues(): Iterable<ObservableValue<*>> = synchronized(values) { ArrayList(values.values) }

    override fun <T> putValue(value: ObservableValue<T>) {
        // The value's row is written or read back first; the row is then watched on the main
        // thread, as LiveData needs, so that an external change reaches the value.
        synchronized(values) {
            values[value.key] = value
            jobs.put(value.key, scope.launch {
                ExternalValueReconciler(this@ConfigStore, value, ExportedValues.typeOf(value.valueProvider())).reconcile()
                val row = (database as ExportedConfigurationDb).getConfigValueDao().observeByKey(value.key)
                launch(Dispatchers.Main, block = ObserveConfigCoroutine(row, this@ConfigStore, value, null) as suspend CoroutineScope.() -> Unit)
            })?.cancel()
        }
    }

    override fun removeValue(value: ObservableValue<*>) {
        synchronized(values) {
            values.remove(value.key)
            jobs.remove(value.key)?.cancel()
        }
    }

    fun getExportedValues(): List<ExportedEntry> = synchronized(values) {
        values.values.map { ExportedEntry(it.key, it) }
    }
}
