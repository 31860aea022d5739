/*
 * Holds at most one active value observer and, through lastObserver, creates an
 * ExternalConfigBridge lazily the first time one is asked for. A failed creation returns null and
 * is retried on the next read, because only a successful bridge is stored in current.
 */
package app.config

import app.flags.ObserverHost
import app.flags.ValueObserver

internal class ExternalConfigHolder : ObserverHost {
    override fun getActiveObserver(): ValueObserver? = current
    override fun setActiveObserver(value: ValueObserver?) { current = value }

    override fun forEachObserver(action: (ValueObserver) -> Unit): Boolean {
        val observer = current
        return if (observer == null) {
            false
        } else {
            action.invoke(observer)
            true
        }
    }

    /**
     * When current is already set, the read returns it without touching the content provider.
     */
    override val lastObserver: ValueObserver?
        get() {
            val observer = current
            if (observer != null) {
                return observer
            }
            var bridge: ExternalConfigBridge? = null
            try {
                bridge = ExternalConfigBridge()
            } catch (e: IllegalStateException) {
                // The content provider is not available yet.
            }
            if (bridge != null) {
                current = bridge
            }
            return bridge
        }

    @JvmField
    var current: ValueObserver? = null
}
