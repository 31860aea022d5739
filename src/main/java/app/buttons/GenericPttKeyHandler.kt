/*
 * A generic PTT handler that maps PTT and SOS broadcast actions onto two key codes, 228 and 140,
 * and debounces presses per key. getActionCode picks the code, onAction says whether the action is
 * a press or a release, and the press callbacks share two time maps. onLongPress records a press
 * start, and onShortPress clears it and keeps that start time. A new press is refused while one is
 * held, or for 250 ms after the previous press began.
 */
package app.buttons

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import app.account2.ButtonKey
import app.clock.IntentUtils

class GenericPttKeyHandler : BaseKeyHandler() {

    /**
     * Per key code, the elapsedRealtime when the held press began; a missing or zero entry means
     * no press is held.
     */
    private val lastPressTimes = HashMap<Int, Long>()
    /**
     * Per key code, the start time of the last completed press, used as the reference for the 250
     * ms window.
     */
    private val lastReleaseTimes = HashMap<Int, Long>()

    override fun isKeyConsumed(keyCode: Int): Boolean {
        // Only the two codes that getActionCode can produce are consumed.
        return keyCode == 228 || keyCode == 140
    }

    override fun getKeyType(keyCode: Int): ButtonKey? {
        return null
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        return when (action) {
            "android.intent.action.PTT.down" -> 228
            "android.intent.action.PTT.up" -> 228

            "com.kodiak.intent.action.PTT_BUTTON" -> 228

            "android.intent.action.SOS.down" -> 140
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY" -> 228

            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY",
            "android.intent.action.SOS.up" -> 140

            else -> {
                -1
            }
        }
    }

    override fun onKeyDown(keyCode: Int): Boolean {
        return keyCode == 140
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        return when (action) {
            "android.intent.action.PTT.down" -> true
            "android.intent.action.PTT.up" -> false

            "com.kodiak.intent.action.PTT_BUTTON",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> {
                // For these vendor actions the direction comes from the attached KeyEvent rather
                // than from the action name.
                val event = IntentUtils.getParcelableExtra(intent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java)
                // A missing KeyEvent, or any action other than ACTION_UP, counts as a press.
                !(event != null && event.action == KeyEvent.ACTION_UP)
            }

            "android.intent.action.SOS.down" -> true
            "android.intent.action.SOS.up" -> false

            else -> {
                // Unlisted actions are treated as presses.
                true
            }
        }
    }

    // Ignores a press while one is held or within 250 ms after the previous press started
    override fun onLongPress(key: Int, fromAction: Boolean): Boolean {
        if ((lastPressTimes[key] ?: 0L) != 0L) {
            return false
        }

        val now = SystemClock.elapsedRealtime()
        val lastReleaseTime = lastReleaseTimes[key] ?: 0L

        // Example: a press starts at 1000 ms and is released; a new press at 1200 is refused
        // because 1000 + 250 = 1250 > 1200, while one at 1300 is accepted.
        if (lastReleaseTime != 0L && lastReleaseTime + 250 > now) {
            return false
        }

        lastPressTimes[key] = now
        return true
    }

    override fun onShortPress(key: Int, fromAction: Boolean): Boolean {
        val lastPressTime = lastPressTimes[key] ?: 0L
        // A release with no recorded press, such as one that followed a refused press, is ignored
        // and returns false.
        if (lastPressTime == 0L) {
            return false
        }

        lastReleaseTimes[key] = lastPressTime
        lastPressTimes.remove(key)
        return true
    }
}
