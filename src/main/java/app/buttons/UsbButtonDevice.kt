package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.ConnectableDevice
import app.account2.WiredHeadsetMonitor
import app.session.BaseContact
import org.json.JSONObject

class UsbButtonDevice(
    id: String?,
    name: String?,
    mode: ButtonMode2,
    type: ButtonType,
    handleInBackground: Boolean,
    var usb: Boolean
) : BaseContact(id, name, mode, type, handleInBackground),
    ConnectableDevice, buttons.Button, app.account2.ButtonCountSource {
    override val isUsb: Boolean
        get() = usb

    /** The key code that the button goes by, which the button configuration page reads as any key button's. */
    override fun getButtonCount(): Int = buttonKey

    /** The key that the headset's button sends: play/pause on a USB headset, the hook key on a wired one. */
    override val buttonKey: Int
        get() = if (usb) android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE else android.view.KeyEvent.KEYCODE_HEADSETHOOK

    /** A hold-to-talk button is held down while the user talks. */
    override fun isLongPressCapable(): Boolean = getMode() == ButtonMode2.HOLD_TO_TALK
    private val monitor = WiredHeadsetMonitor()

    /** The headset kind that this USB button was added as. */
    val headsetType: ButtonType
        get() = getType()
    override fun getState() = monitor
    /**
     * Returns 4 while the wired headset monitor reports connected, otherwise -1.
     */
    override fun getConnectionState2(): Int {
        return if (getState().isConnected()) {
            4
        } else {
            -1
        }
    }

    /**
     * A priority of 0 marks the button as disabled.
     */
    override fun isEnabled() = getPriority() != 0
    override fun isGroup() = isReadOnly()
    override fun compareNameAsId() = true
    override fun supportsButtons() = true
    override fun isReady() = false
    fun isDisabled() = !isActive()
    override fun disconnect() = Unit

    override fun isActive4(): Boolean {
        return true
    }

    override fun writeJson(json: JSONObject) {
        super.writeJson(json)
        // Stored so that parseTypedDevice restores it, where a missing value reads as false.
        json.put("usb", usb)
    }

    override fun clone(): Account2 {
        val clone = UsbButtonDevice(id, name, mode, type, handleInBackground, usb)
        // The constructor copies only its own arguments, and copyTo carries over the remaining
        // base state.
        copyTo(clone)
        return clone
    }

    override fun equals(other: Any?): Boolean {
        // Two devices are equal only if the base fields match and their usb flags match.
        return if (!(other is UsbButtonDevice) || !super.equals(other)) false else usb == (other as UsbButtonDevice?)!!.usb
    }

    override fun copyTo(to: Account2) {
        super.copyTo(to)
        (to as? UsbButtonDevice)?.usb = usb
    }

    override fun getStatusCode(): Int {
        return 11
    }
}
