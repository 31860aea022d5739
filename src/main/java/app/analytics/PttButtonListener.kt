package app.analytics

import app.account2.Account2
import app.account2.ButtonType

/**
 * Listens for PTT button presses and failed transmissions.
 */
interface PttButtonListener {
    fun onButtonPressed(button: Account2?)

    fun onTransmitFailed(error: IapProvider?, source: ButtonType?)

    /** A message that the channel refused, with the button that sent it. */
    fun trackError(status: ChannelStatus, source: ButtonType?)

    /** The button screens' names for [onButtonPressed] and [onTransmitFailed]. */
    fun onPress(button: Account2?) = onButtonPressed(button)

    fun onBlocked(error: IapProvider?, source: ButtonType?) = onTransmitFailed(error, source)
}
