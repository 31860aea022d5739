package hardware

import buttons.ButtonAction
import buttons.ButtonFunction
import client.ButtonDevice

/**
 * A press or release of a hardware button: the device it came from, what happened, the function
 * the button has, the button's number on the device, and the time of the event in milliseconds
 * (null when the receiver takes it on arrival).
 */
data class ButtonEvent(
    val device: ButtonDevice?,
    val action: ButtonAction,
    val function: ButtonFunction,
    val button: Int,
    val time: Long?,
)
