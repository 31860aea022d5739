package app.buttons

import app.account2.ButtonType

class HardwareEmergencyButton(val hardwareButton: HardwareButtonProfile):
    HardwareButtonProfile(hardwareButton.id, hardwareButton.name, hardwareButton.mode, hardwareButton.handleInBackground) {
    /**
     * Only scan code 0 and key code 0 match this button.
     */
    override fun matchesScanCode(scanCode: Int): Boolean {
        return scanCode == 0
    }

    override fun matchesKeyCode(keyCode: Int): Boolean {
        return keyCode == 0
    }

    /**
     * Both objects must be HardwareEmergencyButton, so a plain profile with equal fields never
     * equals this one.
     */
    override fun equals(other: Any?): Boolean {
        return other is HardwareEmergencyButton && super.equals(other)
    }

    override val isEmergency = true

    override val isSupported: Boolean
        get() = true

    override val type = ButtonType.Emergency
}
