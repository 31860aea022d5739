package keys

import cloudbridge.DeviceNames

/**
 * Key codes that the app treats as a press of the talk button.
 */
object KeyCodes {
    /** Whether the key code is one that headsets and PTT accessories send for the talk button. */
    @JvmStatic
    fun isPttKey(keyCode: Int): Boolean = DeviceNames.isPttKeyCode(keyCode)
}
