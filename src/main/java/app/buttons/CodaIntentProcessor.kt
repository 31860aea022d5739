/*
 * Turns a CODA button intent state into a PTT event. It builds a hold-to-talk
 * CodaWheelButtonProfile named after the device, or "CODA" when the name is null or empty, maps
 * state 0 to released and 1 to pressed, and hands a Ptt1 ButtonState to ButtonHandler2. Any other
 * state is logged and returns false without sending an event.
 */
package app.buttons

import app.account2.ButtonMode2
import app.account2.ButtonStateMatcher
import app.account2.ButtonHandler2
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.headset.ButtonState
import app.ui.LogSink

class CodaIntentProcessor( private val logger: LogSink,
                           private val pttKeyProcessor: ButtonHandler2):ButtonStateMatcher {
    override fun matchesButton(buttonState: Int, id: String, buttonName: String?, isConnected: Boolean):Boolean {
        val name = if(buttonName.isNullOrEmpty()) { "CODA" } else { buttonName }
        val button = CodaWheelButtonProfile(id,name,ButtonMode2.HOLD_TO_TALK,
            true,isConnected)
        val action = when(buttonState) {
            0 -> ButtonAction.RELEASED
            1 -> ButtonAction.PRESSED
            else -> {
                logger.info( "(CODA Intent Processor) " +
                        "Unsupported button state: " +
                        "$buttonState for device: $name")
                return false
            }
        }
        val event = ButtonState(button,action,ButtonKey.Ptt1)
        pttKeyProcessor.handleEvent(event,null)
        return true
    }
}
