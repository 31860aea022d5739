/*
 * Overwrites one observable config value's existing database row with its current state, keeping
 * the row's external value; with no row it only logs and does not insert.
 */
package app.externalconfig

import app.config.Providers
import app.flags.ObservableValue
import app.store.ConfigStore
import com.seldezo.externalconfig.storage.ExportedConfigurationDb

class ExternalValueUpdater(private val store: ConfigStore, private val value: ObservableValue<*>) {
    fun updateEntry() {
        store.findEntry(value)?.let {
            (store.database as ExportedConfigurationDb).getConfigValueDao().update(ExportedValues.toStored(value, it.externalValueAsString))
            Providers.oneArgFactory.invoke("(DAEDALUS) Updated value ${value.key} in DB")
        } ?: Providers.oneArgFactory.invoke("(DAEDALUS) Value ${value.key} not found in DB")
    }
}
