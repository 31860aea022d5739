/*
 * Brings one observable config value in step with its row in the exported-value database. With no
 * row yet, it marks the value loaded and inserts a fresh row. Otherwise it hands the row's
 * external value to the observable and marks it loaded. It then rewrites the row when the app's
 * current value or restart flag differs from the stored one. Database failures are only logged.
 */
package app.externalconfig

import app.config.Providers
import app.flags.ObservableValue
import app.store.ConfigStore
import com.seldezo.externalconfig.storage.ExportedConfigurationDb

class ExternalValueReconciler(private val store: ConfigStore, private val value: ObservableValue<*>, private val owner: Tracing) {
    fun reconcile() {
        val existing = store.findEntry(value)
        val db = store.database as ExportedConfigurationDb

        if (existing == null) {
            // Loaded is set before the insert, so the value counts as loaded even when the insert
            // fails.
            value.loadedState.value = true

            try {
                db.getConfigValueDao().insert2(ExportedValues.toStored(value))
            } catch (t: Throwable) {
                Providers.twoArgFactory.invoke("(DAEDALUS) Failed to create ${value.key} key", t)
            }

            return
        }

        val tracing = owner
        val externalValue = ExportedValues.parse(tracing, existing.externalValueAsString)
        val storedValue = ExportedValues.parse(tracing, existing.valueAsString)

        val isDirty = if (value.valueProvider.invoke() != storedValue || value.isRestartRequired != existing.shouldRestartAppOnChange)
            true
        else
            false

        value.setExternalValue(externalValue)
        value.loadedState.value = true

        if (isDirty) {
            Providers.oneArgFactory.invoke("(DAEDALUS) App update required external value ${value.key} to be updated in DB")

            try {
                // The row's own external value is passed in, so the rewrite keeps it.
                db.getConfigValueDao().update(ExportedValues.toStored(value, existing.externalValueAsString))
            } catch (t: Throwable) {
                Providers.twoArgFactory.invoke("(DAEDALUS) Failed to update ${value.key} key", t)
            }
        }
    }
}
