/*
 * Runs one deferred step for a MeltatiaConnection on its runner, chosen by kind; kinds 0, 1 and 4
 * do nothing unless the connection is started.
 */
package app.meltatia

import app.bluetooth.ConnectionMode
import app.ui.UiManager

internal class MeltatiaTask(
    private val owner: MeltatiaConnection,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> if (owner.started) {
                owner.updateConnection()
            }
            1 -> if (owner.started) {
                owner.logger?.info("(BLUEPARROTT) Adding buttons")
                owner.buttonsAdding = true
                owner.updateConnection()
            }
            4 -> if (owner.started) {
                owner.logger?.info("(BLUEPARROTT) Done adding buttons")
                owner.buttonsAdding = false
                // Kind 7 has no case of its own and reaches updateConnection through else, 50 ms
                // after buttonsAdding is cleared.
                owner.runner.postDelayed(MeltatiaTask(owner, 7), 50L)
            }
            5 -> {
                owner.restartPending = true
                owner.updateConnection()
            }
            6 -> if (!owner.isConnected() && owner.bluetoothDevice != null) {
                val device = owner.currentDevice
                if (device != null) {
                    val ui = owner.uiManager.get() as UiManager?
                    if (ui != null) {
                        ui.logButtonEvent(device.getDisplayName() ?: "", ConnectionMode.ERROR)
                    }
                }
            }
            else -> owner.updateConnection()
        }
    }
}
