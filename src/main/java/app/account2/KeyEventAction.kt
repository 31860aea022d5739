/*
 * Sends a PTT1 key event with index 0 to a ButtonEventCallback. Type 0 reports a release and any
 * other type reports a press. The callback's own result is returned.
 */
package app.account2

import android.view.KeyEvent

class KeyEventAction(
    private val button: Account2,
    private val event: KeyEvent?,
    private val handler: PttKeyHandler?,
    private val type: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Throws ClassCastException if the argument is not a ButtonEventCallback.
        val p2 = p1 as ButtonEventCallback
        when(type){
            0 -> {
                return p2.onButtonReleased(button, event, 0, ButtonKey.Ptt1, handler);
            }
            else -> {
                return p2.onButtonPressed(button, event, 0, ButtonKey.Ptt1, handler);
            }

        }
    }
}
