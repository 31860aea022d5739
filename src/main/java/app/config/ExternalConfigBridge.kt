/*
 * Links value observation to the config source exposed by ExternalConfigProvider, passing value
 * changes to that store and closing it on stop. Construction throws IllegalStateException when no
 * source is available yet, so callers must be ready to catch it.
 */
package app.config

import app.flags.ObservableValue
import app.flags.ValueObserver

import com.seldezo.externalconfig.provider.ExternalConfigProvider


/**
 * Transmits feature flag values to an external store.
 */
internal class ExternalConfigBridge: ValueObserver {
    // Configuration store.
    val store: ConfigStore

    /**
     * The provider's source is read only once, here, so a later change to it does not reach an
     * existing bridge.
     */
    init {
        val configSource = ExternalConfigProvider.configSource
        if (configSource == null) {
            Providers.logTwoArg?.invoke("(DAEDALUS) Initialized feature before content provider was available", null)
            throw IllegalStateException("Unable to start external config - ContentProvider unavailable")
        }
        store = configSource
        Providers.logOneArg?.invoke("(DAEDALUS) Initialized exported values")
    }

    override fun addValue(value: ObservableValue<*>) {
        store.removeValue(value)
    }

    override fun removeValue(value: ObservableValue<*>) {
        store.putValue(value)
    }

    override fun stop() {
        store.close()
    }
}
