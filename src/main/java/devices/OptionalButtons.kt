package devices

import android.view.InputDevice
import buttons.DeviceButtons
import cloudbridge.DeviceNames

/**
 * Stand-in for the hardware buttons of phones of other makers that have a built-in talk key: the
 * vendors' key SDKs are devices that are not rebuilt here. The application picks this class last,
 * when no maker matched and [isSupported] holds; the keys still arrive as the key events that the
 * app's receivers handle.
 */
class OptionalButtons : DeviceButtons() {
    companion object {
        /** Whether a built-in (not external) input device of the phone has a push-to-talk key. */
        @JvmStatic
        fun isSupported(): Boolean {
            val keys = (0..android.view.KeyEvent.getMaxKeyCode()).filter { DeviceNames.isPttKeyCode(it) }.toIntArray()
            for (id in InputDevice.getDeviceIds()) {
                val device = InputDevice.getDevice(id) ?: continue
                if (device.isVirtual || device.isExternal) continue
                if (device.hasKeys(*keys).any { it }) return true
            }
            return false
        }
    }
}
