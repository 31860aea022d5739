/*
 * Represents a device reached through the Blue Meltatia SDK connection: both its connection state
 * and its disconnect go through the BluetoothController obtained from
 * AppServices.blueMeltatiaSdkConnectionProvider. It is always created in hold-to-talk mode with
 * type BlueMeltatia, and clone rebuilds it from id, name and background flag before calling
 * copyTo.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.account2.ConnectionState
import app.bluetooth.BluetoothController
import app.session.BaseContact
import app.ui.AppServices

class MeltatiaDeviceInfo(
    id: String?,
    name: String?,
    handleInBackground: Boolean
) : BaseContact(id, name, ButtonMode2.HOLD_TO_TALK, ButtonType.BlueMeltatia, handleInBackground),
    ConnectableDevice {

    val alwaysConnectable = true

    override fun isReady(): Boolean {
        return false
    }

    override fun supportsButtons(): Boolean {
        return true
    }

    override fun compareNameAsId(): Boolean {
        return false
    }

    override fun disconnect() {
        // Disconnecting only pauses the controller's scan; the provider's result must be a
        // BluetoothController, otherwise the cast throws.
        val connection = AppServices.blueMeltatiaSdkConnectionProvider.get() as BluetoothController
        connection.pauseScan()
    }

    override fun isActive4(): Boolean {
        return true
    }

    override fun clone(): Account2 {
        val device = MeltatiaDeviceInfo(id, getName(), handleInBackground)
        copyTo(device)
        return device
    }

    override fun equals(other: Any?): Boolean {
        return other is MeltatiaDeviceInfo && super.equals(other)
    }

    /**
     * A null name shows as an empty string.
     */
    override fun getDisplayName(): String {
        return this.name ?: ""
    }

    override fun isConnected(): Boolean {
        return getState().isConnected()
    }

    override fun isEditable(): Boolean {
        return this.alwaysConnectable
    }

    /**
     * The controller itself serves as the connection state, so isConnected reflects the shared SDK
     * connection rather than anything held per instance.
     */
    override fun getState(): ConnectionState {
        val connection = AppServices.blueMeltatiaSdkConnectionProvider.get() as BluetoothController
        return connection
    }
}
