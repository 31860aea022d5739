/*
 * Base for PTT devices tracked as contacts, reporting their connection through a headset-profile
 * monitor built lazily from the shared audio player controller. The sharedPreferences flag decides
 * whether that monitor is tied to this device's id, and copyTo carries the flag to another
 * PttDeviceBase.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.account2.ConnectionState
import app.account2.HeadsetProfileMonitor
import app.session.BaseContact
import app.ui.AppServices
import audio.PlayerController

abstract class PttDeviceBase(
    id: String,
    name: String?,
    mode: ButtonMode2,
    type: ButtonType,
    backgroundEnabled: Boolean,
    sharedPreferences: Boolean
) : BaseContact(id, name, mode, type, backgroundEnabled), ConnectableDevice {
    private var sharedPreferences = sharedPreferences
    private var device: HeadsetProfileMonitor? = null

    override fun compareNameAsId() = sharedPreferences

    override fun isActive4() = true

    override fun equals(other: Any?) = other is PttDeviceBase && super.equals(other)

    /**
     * Relies on getState returning a HeadsetProfileMonitor, which the override below does;
     * connected gives 4, otherwise -1.
     */
    override fun getConnectionState2(): Int {
        val state = getState() as HeadsetProfileMonitor
        return if (state.isConnected()) 4 else -1
    }

    override fun copyTo(other: Account2) {
        super.copyTo(other)
        val button = other as? PttDeviceBase ?: return
        button.sharedPreferences = sharedPreferences
    }

    override fun getState(): ConnectionState {
        var monitor = device
        if (monitor != null) return monitor
        val audio = AppServices.audioManagerProvider.get() as PlayerController
        // With sharedPreferences true the monitor gets null instead of the id. The instance is
        // cached in device and reused on later calls.
        monitor = HeadsetProfileMonitor(audio.info, if (sharedPreferences) null else id)
        device = monitor
        return monitor
    }

    override fun disconnect() = Unit
}
