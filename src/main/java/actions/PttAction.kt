package actions

import buttons.PttMode

/**
 * A push-to-talk device that sends its key presses through a headset broadcast: its address,
 * its name, how its key works, whether it is on, and whether it stands in for a device that
 * did not name itself.
 */
abstract class PttAction(
    @JvmField val address: String?,
    @JvmField val name: String?,
    @JvmField val mode: PttMode,
    @JvmField val enabled: Boolean,
    @JvmField val fallback: Boolean
) {
    /** The device kind that the event reports. */
    abstract val deviceName: String

    override fun toString(): String = "$deviceName[$name, $address, $mode]"
}
