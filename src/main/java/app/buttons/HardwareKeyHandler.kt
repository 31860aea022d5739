/*
 * Maps hardware-button broadcast actions to integer key codes, picking some codes by Build.MODEL,
 * and times presses for each key. getActionCode turns an action into a code that isKeyConsumed,
 * onKeyDown and getKeyType then read. onLongPress records a press time and onShortPress turns it
 * into a release time, so both share keyPressTime and keyReleaseTime and expect press-then-release
 * order. On models other than is440 and is540, both press callbacks return true without touching
 * the maps.
 */
package app.buttons

import android.content.Intent
import android.os.Build
import app.account2.ButtonKey
import app.clock.TimeSource
import java.util.HashMap

/**
 * Key handler for hardware buttons.
 */
class HardwareKeyHandler(
    /** [TimeSource] instance. */
    private val time: TimeSource
) : BaseKeyHandler() {
    /**
     * Action names are compared case-insensitively by lowercasing both sides; an action matching
     * none of the four groups yields -1.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        if (action.lowercase() == "android.intent.action.PTT.down".lowercase() ||
            action.lowercase() == "android.intent.action.PTT.up".lowercase()
        ) {
            // The model is trimmed and lowercased, and a null Build.MODEL falls to else: PTT.up on
            // " IS540 " returns 1078, on any other model 5007.
            return when ((Build.MODEL ?: "").trim().lowercase()) {
                "is440" -> 1078
                "is540" -> 1078
                else -> 5007
            }
        }

        if (action.lowercase() == "android.intent.action.SOS.down".lowercase() ||
            action.lowercase() == "android.intent.action.SOS.up".lowercase()
        ) {
            // SOS down and up share one code, chosen by the same model check as PTT.
            return when ((Build.MODEL ?: "").trim().lowercase()) {
                "is440", "is540" -> 1079
                else -> 5002
            }
        }

        // Channel next and previous actions map to fixed codes whatever the model.
        if (action.lowercase() == "com.ruggear.intent.action.PTT.CHANNEL.next".lowercase()) {
            return 1082
        }
        if (action.lowercase() == "com.ruggear.intent.action.PTT.CHANNEL.prev".lowercase()) {
            return 1083
        }

        return -1
    }

    override fun isKeyConsumed(key: Int): Boolean {
        // Exactly the six codes getActionCode can return besides -1 count as consumed.
        return when (key) {
            5007 -> true
            5002 -> true
            1078 -> true
            1079 -> true
            1082 -> true
            1083 -> true
            else -> false
        }
    }

    /**
     * True only for the down variants of PTT and SOS, ignoring case; up and channel actions give
     * false.
     */
    override fun onAction(action: String, intent: Intent) =
        action.equals("android.intent.action.PTT.down", true) ||
                action.equals("android.intent.action.SOS.down", true)

    /**
     * True only when key equals the SOS code for the current model, so PTT and channel codes give
     * false.
     */
    override fun onKeyDown(key: Int) = key == when ((Build.MODEL ?: "").trim().lowercase()) {
        "is440" -> 1079
        "is540" -> 1079
        else -> 5002
    }

    override fun onShortPress(key: Int, down: Boolean): Boolean {
        when ((Build.MODEL ?: "").trim().lowercase()) {
            "is440", "is540" -> {
                // Next/previous keys are not tracked.
                when (key) {
                    // On is440/is540 channel keys report false here, while on other models every
                    // key returns true before any timing.
                    1082, 1083 -> return false
                    else -> {}
                }
            }
            else -> return true
        }
        // A release counts only after onLongPress stored a nonzero press time; the release time
        // feeds the 500 ms check, and removing the press entry makes a second release return
        // false.
        if ((keyPressTime[key] ?: 0L) != 0L) {
            keyReleaseTime[key] = time.currentTimeMillis()
            keyPressTime.remove(key)
            return true
        }
        return false
    }

    override fun onLongPress(key: Int, down: Boolean): Boolean {
        when ((Build.MODEL ?: "").trim().lowercase()) {
            "is440", "is540" -> {
                // Next/previous keys are not tracked.
                when (key) {
                    1082, 1083 -> return true
                    else -> {}
                }
            }
            else -> return true
        }
        // A press already recorded and not yet released is rejected, so repeated down events
        // register once.
        if ((keyPressTime[key] ?: 0L) != 0L) {
            return false
        }
        val now = time.currentTimeMillis()
        // Ignore a press within 500 ms of the last release.
        val lastReleaseTime = keyReleaseTime[key] ?: 0L
        // Example: release at 10000, press at 10300 gives 10500 > 10300 and is rejected; a press
        // at 10500 is accepted.
        if (lastReleaseTime != 0L && lastReleaseTime + 500 > now) {
            return false
        }
        keyPressTime[key] = now
        return true
    }

    override fun getKeyType(key: Int): ButtonKey? {
        // Only the is440/is540 SOS code and the channel codes map to a ButtonKey; 1078, 5002 and
        // 5007 give null.
        return when (key) {
            1079 -> ButtonKey.Sos
            1082 -> ButtonKey.Next
            1083 -> ButtonKey.Previous
            else -> null
        }
    }

    /**
     * Both maps are keyed by key code and hold TimeSource milliseconds; an absent or zero entry
     * means nothing recorded.
     */
    private val keyPressTime = HashMap<Int, Long>()
    private val keyReleaseTime = HashMap<Int, Long>()
}
