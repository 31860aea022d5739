/*
 * Maps the sos and PTT down and up actions to key codes 1002 and 1001 and consumes only those two
 * codes. onAction returns false only for the two up actions, so any unknown action is reported
 * like a down. onKeyDown returns true only for 1002, not for the consumed PTT code 1001.
 */
package app.buttons

import android.content.Intent
import app.account2.ButtonKey

class SosPttKeyHandler : BaseKeyHandler() {

    override fun getKeyType(keyCode: Int): ButtonKey? {
        return null
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        return when(action) {
            "android.intent.action.sos.down" -> 1002
            "android.intent.action.PTT.down" -> 1001
            "android.intent.action.sos.up" -> 1002
            "android.intent.action.PTT.up" -> 1001
            else -> return -1
        }
    }

    override fun isKeyConsumed(keyCode: Int): Boolean {
        return keyCode == 1001 || keyCode == 1002
    }

    override fun onKeyDown(keyCode: Int): Boolean {

        return keyCode == 1002
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        return when (action) {
            "android.intent.action.sos.down" -> true
            "android.intent.action.PTT.down" -> true
            "android.intent.action.sos.up" -> false
            "android.intent.action.PTT.up" -> false
            else -> true
        }
    }
}
