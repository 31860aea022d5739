/*
 * Contract for acting on a button contact; pressButton is the acting shortcut, calling
 * handleButton with shouldAct set to true.
 */
package app.headset

import app.core.LoadRequest
import app.session.BaseContact

interface ButtonHandler {
    fun dispatchButton (
        button: BaseContact,
        shouldAct: Boolean = true,
        index: Int = 0
    ): BaseButtonDevice

    fun handleButton (
        button: BaseContact,
        index: Int,
        shouldAct: Boolean
    ): LoadRequest

    fun pressButton (button: BaseContact, index: Int): LoadRequest {
        return handleButton(button, index, true)
    }
}
