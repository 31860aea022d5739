/*
 * A Bluetooth LE button profile that differs from its base class only in fixed answers for
 * priority, visibility, hiding, status and self-identity, plus an "isAINA" JSON flag. writeJson
 * adds that flag after the base fields, and fromJson builds an instance only when the flag is
 * present and true, so the two must stay in step. clone rebuilds the object from the same
 * constructor values, then calls copyTo to carry over remaining state.
 */
package app.buttons

import app.account2.ButtonMode2
import app.bluetooth.BluetoothManager2
import app.session.BaseContact
import org.json.JSONException
import org.json.JSONObject

class AinaBleDevice(
    id: String?,
    name: String?,
    mode: ButtonMode2,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean,
    private val bleClient: BluetoothManager2
) : BluetoothLeButtonProfile(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground, bleClient) {

    /**
     * Indices 0, 1 and 2 map to themselves; any other index, including negatives, gets -1.
     */
    override fun getPriority(i: Int): Int {
        return when (i) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun isButtonVisible(i: Int): Boolean {
        return i == 2
    }

    override fun getStatusValue(): Int {
        return 3
    }

    /**
     * An instance equals only another AinaBleDevice that the base class also considers equal, so a
     * base profile with identical fields never matches.
     */
    override fun equals(other: Any?): Boolean = other is AinaBleDevice && super.equals(other)

    override fun isItemHidden(i: Int): Boolean {
        return i == 2
    }

    override fun clone(): BaseContact = AinaBleDevice(
        id,
        name,
        mode,
        lastConnectTime,
        lastDisconnectTime,
        handleInBackground,
        bleClient
    ).also { copyTo(it) }

    override fun writeJson(json: JSONObject) {
        super.writeJson(json)
        json.put("isAINA", true)
    }

    override fun isSelf(): Boolean = true

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?, bleClient: BluetoothManager2): AinaBleDevice? {
            // optBoolean yields false for a missing key, so JSON written by a base profile without
            // the flag returns null here.
            return if (json == null || !json.optBoolean("isAINA")) {
                null
            } else {
                try {
                    // id, name, mode and handleInBackground are required and throw JSONException
                    // when absent; the two timestamps use optLong and default to 0.
                    AinaBleDevice(
                        json.getString("id"),
                        json.getString("name"),
                        ButtonMode2.toButtonMode(json.getInt("mode")),
                        json.optLong("lastConnectTime"),
                        json.optLong("lastDisconnectTime"),
                        json.getBoolean("handleInBackground"),
                        bleClient
                    ).apply {
                        // Button contacts are read only after construction, on the new instance.
                        readButtonContacts(json)
                    }
                } catch (cause: JSONException){
                    // Any missing or mistyped required field yields null instead of propagating
                    // the exception.
                    null
                }
            }
        }
    }
}
