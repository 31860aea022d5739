/*
 * Copies a HardwareButtonProfile's id, name, mode and background flag into an always-supported
 * button of type Emergency that matches only scan code 0 and key code 0.
 */
package app.buttons

import app.account2.ButtonType

class HardwareEmergencyButton(val buttonProfile: HardwareButtonProfile):
    HardwareButtonProfile(buttonProfile.id, buttonProfile.name, buttonProfile.mode, buttonProfile.handleInBackground) {
    fun matchesScanCode(scanCode: Int): Boolean {
        return scanCode == 0
    }

    fun matchesKeyCode(keyCode: Int): Boolean {
        return keyCode == 0
    }

    /**
     * Also requires the other object to be a HardwareEmergencyButton, so a plain profile with
     * equal fields never compares equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is HardwareEmergencyButton && super.equals(other)
    }

    val isEmergency = true

    val isSupported: Boolean
        get() = true

    override fun getType() = ButtonType.Emergency
}
