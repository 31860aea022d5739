package contacts

import app.bluetooth.ConnectionMode
import app.dispatch2.ConfigStore
import app.ui.PttEventListener

/**
 * Watches the Bluetooth push-to-talk buttons for the UI manager: each change of a button's
 * connection that the PTT bus reports is passed on to the listener, which tells the user.
 */
class PttButtonWatcher(
    @JvmField val config: ConfigStore,
    @JvmField val pttBus: Any?,
    @JvmField val powerController: Any?,
    private val listener: PttEventListener
) {
    /** The last status seen for each button, by name. */
    private val statuses = HashMap<String, ConnectionMode>()

    /** Passes a button's new status on; a status that did not change is not repeated. */
    fun onButtonStatusChanged(buttonName: String, status: ConnectionMode) {
        val previous = synchronized(statuses) { statuses.put(buttonName, status) }
        if (previous != status) listener.onButtonStatusChanged(buttonName, status)
    }

    fun getStatus(buttonName: String): ConnectionMode? = synchronized(statuses) { statuses[buttonName] }
}
