/*
 * Decides how Apollo PTT and panic buttons, arriving as key codes or broadcast intents, are
 * handled by the shared key-handling base. For each key code, onLongPress records press times and
 * filters quick repeats. onShortPress moves a recorded time into the release map, which
 * onLongPress checks first.
 */
package app.buttons

import android.content.Intent
import android.os.SystemClock
import app.account2.ButtonKey

internal class ApolloKeyHandler : BaseKeyHandler() {
    private val pressTimes = HashMap<Int, Long>()
    private val releaseTimes = HashMap<Int, Long>()

    // 901: PTT button, 902: panic button
    override fun isKeyConsumed(keyCode: Int) =
        keyCode == 901 ||
                keyCode == 902 ||
                keyCode == 0 ||
                keyCode == 900 ||
                keyCode == 903

    override fun onShortPress(keyCode: Int, repeat: Boolean): Boolean {
        var prevPress = pressTimes[keyCode] ?: 0L
        if (prevPress == 0L) return false
        releaseTimes[keyCode] = prevPress
        pressTimes.remove(keyCode)
        return true
    }

    override fun onLongPress(keyCode: Int, repeat: Boolean): Boolean {
        val now = SystemClock.elapsedRealtime()
        var prevPress = pressTimes[keyCode] ?: 0L
        val prevRelease = releaseTimes[keyCode] ?: 0L
        // A press is refused while a time moved by onShortPress is under 500 ms old, e.g. a stored
        // 10,000 at now 10,300. No new press time is then written.
        if (prevRelease != 0L && prevRelease + 500L > now) return false
        pressTimes[keyCode] = now
        // True on the first press or once 1,200 ms have passed: a press time of 10,000 rejects a
        // call at 11,000 and accepts one at 11,200.
        return prevPress == 0L || prevPress + 1_200L <= now
    }

    override fun onKeyDown(keyCode: Int) = keyCode == 902

    override fun onKeyUp(keyCode: Int) =
        keyCode == 0 || keyCode == 900 || keyCode == 903

    override fun onAction(action: String, intent: Intent): Boolean {
        val extras = intent.extras ?: return true
        // Only an EXTRA_TEXT of "keyrelease" gives false; missing extras or missing text give
        // true.
        return extras.getString(Intent.EXTRA_TEXT)?.let { it != "keyrelease" } ?: true
    }

    override fun getActionCode(action: String, intent: Intent) =
            if (action == "com.apollo.intent.action.PTT_BUTTON") {
                901
            } else if (action == "com.apollo.intent.action.PANIC_BUTTON") {
                902
            } else -1

    override fun getKeyType(keyCode: Int): ButtonKey? = null
}
