/*
 * Adapts an Android KeyEvent to KeyEventData by reading each field from the event on every access,
 * pairing it with a separately supplied result.
 */
package app.headset

import android.view.KeyEvent
import app.account2.KeyEventResult

class KeyEventWrapper(
    val event: KeyEvent,
    override val result: KeyEventResult
) : KeyEventData {
    override val keyCode: Int
        get() = event.keyCode
    override val eventTime: Long
        get() = event.eventTime
    override val downTime: Long
        get() = event.downTime
    override val action: Int
        get() = event.action

    override fun toString(): String {
        return event.toString()
    }
}
