package app.account2

import app.dispatch2.ConfigEntry
import org.json.JSONArray

/**
 * The settings that the button manager keeps its buttons in: flags and JSON lists by name, and
 * the typed entries of the PTT key, background handling and the USB headset mode.
 */
interface Connection {
    fun getBoolean(name: String): Boolean
    fun getJsonArray(name: String): JSONArray?
    fun putJsonArray(name: String, value: JSONArray?)
    fun pttKeySetting(): ConfigEntry<Int>
    fun handleInBackgroundSetting(): ConfigEntry<Boolean>
    fun usbHeadsetModeSetting(): ConfigEntry<String>
}
