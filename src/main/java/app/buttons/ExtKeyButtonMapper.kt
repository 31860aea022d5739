/*
 * Turns extra-key broadcast actions into key codes, but only where
 * ButtonDeviceFactory.isSpecialDevice holds. getActionCode gives the down and up action of a key
 * the same code, so onAction is what tells them apart, returning true for anything outside its
 * list of up actions. onKeyDown accepts a code only on such devices, and isActive decides by the
 * device model string.
 */
package app.buttons

import android.content.Intent
import android.os.Build
import app.account2.ButtonKey
import java.util.Locale

class ExtKeyButtonMapper : BaseKeyHandler() {
    companion object {
        @JvmField
        val extKeyCodes = arrayOf(Integer.valueOf(141), Integer.valueOf(231), Integer.valueOf(233))
    }

    override fun isKeyConsumed(i: Int): Boolean {
        // Only 229, the code that getActionCode gives the camera actions, is consumed.
        return i == 229
    }

    /**
     * Both the SOS actions and the extKey three actions map to 233; on other devices every action
     * gives -1.
     */
    override fun getActionCode(action: String, intent: Intent): Int {
        if (!ButtonDeviceFactory.isSpecialDevice()) {
            return -1
        }
        when (action) {
            "android.intent.action.SOS.down" -> return 233
            "android.intent.action.SOS.up" -> return 233
        }
        when (action) {
            "com.android.extKey.one.down" -> return 231
            "com.android.extKey.one.up" -> return 231
            "com.android.extKey.three.down" -> return 233
            "com.android.extKey.three.up" -> return 233
            "com.android.extKey.two.down" -> return 232
            "com.android.extKey.two.up" -> return 232
            "com.android.extKey.voice.down" -> return 230
            "com.android.extKey.voice.up" -> return 230
            "com.dfl.a9.camdown" -> return 229
            "com.dfl.a9.camup" -> return 229
            else -> return -1
        }
    }

    override fun onKeyDown(i: Int): Boolean {
        if (!ButtonDeviceFactory.isSpecialDevice()) {
            return false
        }
        // Only codes listed in extKeyCodes count as supported, whatever getActionCode returns.
        return i in extKeyCodes
    }

    override fun isActive(): Boolean {
        val str = Build.MODEL ?: ""
        // The model is trimmed and lowercased before a case-insensitive contains test.
        return str.trim().lowercase(Locale.ROOT).contains("T710A", true)
    }

    override fun onAction(action: String, intent: Intent): Boolean {
        // An up action returns false, and any other action, including an unknown one, returns
        // true.
        return !listOf("com.dfl.a9.camup", "com.android.extKey.one.up", "com.android.extKey.two.up", "com.android.extKey.three.up", "com.android.extKey.voice.up", "android.intent.action.SOS.up").contains(action)
    }

    override fun getKeyType(i: Int): ButtonKey? {
        return null
    }
}
