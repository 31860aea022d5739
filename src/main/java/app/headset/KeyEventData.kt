/*
 * Read-only view of a key event's code, times and action, plus its result.
 */
package app.headset

import app.account2.KeyEventResult

interface KeyEventData {
    val result: KeyEventResult
    val keyCode: Int
    val eventTime: Long
    val downTime: Long
    val action: Int
}
