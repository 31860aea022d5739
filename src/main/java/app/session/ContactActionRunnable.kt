/*
 * Turns an action code into a result code and posts the callback with it on the controller's UI
 * runner: action 0 gives 1, 1 gives 4, 2 gives 3, and any other action gives 2.
 */
package app.session

import app.history2.CallbackRunnable
import callback.Callback

 class ContactActionRunnable(private val controller: AccountSessionController, private val callback: Callback, private val action: Int): Callback {
    override fun invoke() {
        when (action) {
            0 -> controller.uiRunner.post(CallbackRunnable(callback, 1))
            1 -> controller.uiRunner.post(CallbackRunnable(callback, 4))
            2 -> controller.uiRunner.post(CallbackRunnable(callback, 3))
            else -> controller.uiRunner.post(CallbackRunnable(callback, 2))
        }
    }
}
