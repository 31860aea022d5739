/*
 * Maps the two Symbol button broadcasts, L2 and R2, to key codes 104 and 105, and filters their
 * key events.
 */
package app.buttons

import android.content.Intent
import android.view.KeyEvent
import app.account2.ButtonKey
import app.clock.IntentUtils

class SymbolButtonMapper : BaseKeyHandler() {
    override fun getActionCode(action: String, intent: Intent): Int {
        if (action.equals("com.symbol.button.L2")) {
            return 104
        }
        if (action.equals("com.symbol.button.R2")) {
            return 105
        }
        return -1
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        // Only the first down event is accepted: a missing key event, any repeat, or an action
        // other than 0 (KeyEvent.ACTION_DOWN) gives false.
        var keyEvent = IntentUtils.getParcelableExtra(intent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java)
        if (keyEvent == null) {
            return false
        }
        var eventAction = keyEvent.action
        if (keyEvent.getRepeatCount() != 0) {
            return false
        }
        return eventAction == 0
    }

    override fun getKeyType(i: Int): ButtonKey? {
        return null
    }

    override fun isKeyConsumed(i: Int): Boolean {
        // Consumes exactly the two codes that getActionCode produces.
        return i == 104 || i == 105
    }

    /**
     * Always false, even for the 104 and 105 that isKeyConsumed accepts.
     */
    override fun onKeyDown(i: Int): Boolean {
        return false
    }
}
