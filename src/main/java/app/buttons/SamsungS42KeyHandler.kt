/*
 * Handles PTT on devices where the button arrives as key code 250 or as the com.android.ptt down
 * and up broadcasts, which map to 250 only when Build.BRAND equals "CAT" ignoring case. On an s42
 * model, onKeyUp flags every key except 250, and both press handlers reject flagged keys. Long
 * presses are spaced through lastPressTimes, which a short press clears for its key.
 */
package app.buttons

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import app.account2.ButtonKey
import app.core3.ParseUtils
import java.util.HashMap
import java.util.Locale

class SamsungS42KeyHandler : BaseKeyHandler() {
    override fun getKeyType(keyCode: Int): ButtonKey? {
        return null
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        return when (action) {
            "com.android.ptt.down", "com.android.ptt.up" -> {
                if (ParseUtils.compareStringsIgnoreCase(Build.BRAND, "CAT") == 0) {
                    250
                } else {
                    -1
                }
            }
            else -> return -1
        }
    }

    override fun isKeyConsumed(keyCode: Int): Boolean {
        return onKeyUp(keyCode) || keyCode == 250
    }

    override fun onKeyDown(keyCode: Int): Boolean {
        return false
    }

    /**
     * Acts as a filter: the model is trimmed and lowercased, so " S42 " matches, while a null
     * model becomes empty and never matches.
     */
    override fun onKeyUp(keyCode: Int): Boolean {
        var m = Build.MODEL
        if (m == null) {
            m = ""
        }
        if (m.trim().lowercase(Locale.ROOT) == "s42") {
            if( keyCode != 250 ) { return true }
        }
        return false
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        return when (action) {
            "com.android.ptt.down" -> true
            "com.android.ptt.up" -> false
            else -> return true
        }
    }

    override fun onLongPress(
        keyCode: Int,
        bypassFilter: Boolean
    ): Boolean {
        if(onKeyUp(keyCode)) { return false }
        val time = SystemClock.elapsedRealtime()
        var lastTime = lastPressTimes[keyCode]
        if (lastTime == null) {
            lastTime = 0L
        }
        // The time is stored before the check, so a rejected press restarts the window: presses at
        // 1000, 1300 and 1700 ms give accept, reject (1500 > 1300), reject (1800 > 1700).
        lastPressTimes[keyCode] = time
        // Accepts the first press and any press at least 500 ms after the previous one
        if (lastTime == 0L || lastTime + 500L <= time) { return true }

        return false
    }


    override fun onShortPress(
        keyCode: Int,
        moreCodes: Boolean
    ): Boolean {
        if(onKeyUp(keyCode)) { return false }
        lastPressTimes.remove(keyCode);
        return true;
    }

    private val lastPressTimes = HashMap<Int, Long>()

}
