/*
 * Sends a soft button event with no KeyEvent to a ButtonEventCallback. Type 0 reports a release
 * and any other type a press, using the stored index and key. The callback's result is dropped and
 * Unit is returned.
 */
package app.account2

class SoftButtonAction(
    private val button: Account2,
    private val index: Int,
    private val subtype: ButtonKey,
    private val handler: PttKeyHandler?,
    private val type: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val p2 = p1 as ButtonEventCallback
        when (type) {
            0 -> {
                p2.onButtonReleased(button, null, index, subtype, handler)
                return Unit
            }
            else -> {
                p2.onButtonPressed(button, null, index, subtype, handler)
                return Unit
            }
        }
    }
}
