/*
 * Models a voice-activated PTT button of type Vox that carries one setting of its own,
 * keepEnabledWhenScreenLocked, beside the base contact fields. fromJson, writeJson, copyTo, clone
 * and equals all handle that flag along with the base state, so a JSON round trip or a clone keeps
 * it. The display name comes from a localized string, and isBlocked depends only on whether the
 * mode is hold-to-talk.
 */
package app.buttons

import app.account2.Account2
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.session.BaseContact
import app.ui.AppServices
import org.json.JSONException
import org.json.JSONObject

class VoxPttButton(
    id: String?,
    name: String?,
    mode: ButtonMode2,
    handleInBackground: Boolean,
    var keepEnabledWhenScreenLocked: Boolean
) : BaseContact(id, name, mode, ButtonType.Vox, handleInBackground) {

    companion object {
        val holdToTalkMode: ButtonMode2 = ButtonMode2.HOLD_TO_TALK
        val toggleMode: ButtonMode2 = ButtonMode2.TOGGLE

        /** The mode of a new VOX button. */
        @JvmField
        val DEFAULT_MODE: ButtonMode2 = holdToTalkMode

        @JvmStatic
        fun fromJson(obj: JSONObject?): VoxPttButton? {
            if (obj == null) {
                return null
            }
            try {
                val id = obj.getString("id")
                val name = obj.getString("name")
                var mode = obj.getInt("mode")
                val handleInBackground = obj.getBoolean("handleInBackground")
                // Optional with default false, so JSON written without the flag still parses; id,
                // name, mode and handleInBackground are required, and a missing one makes fromJson
                // return null.
                val keepEnabledWhenScreenLocked = obj.optBoolean("keepEnabledWhenScreenLocked", false)

                val button = VoxPttButton(
                    id,
                    name,
                    io.valnetra.d_2.g(mode),
                    handleInBackground,
                    keepEnabledWhenScreenLocked
                )
                // Contacts are read onto the new button after it is constructed.
                button.readButtonContacts(obj)
                return button
            } catch (err: JSONException) {
                return null
            }
        }
    }

    override fun isReady(): Boolean = true

    override fun supportsButtons(): Boolean = false

    override fun compareNameAsId(): Boolean = true

    override fun writeJson(obj: JSONObject) {
        super.writeJson(obj)
        try {
            // The base fields stay written even if this put fails.
            obj.put("keepEnabledWhenScreenLocked", this.keepEnabledWhenScreenLocked)
        } catch (e: JSONException) {
            // ignore
        }
    }

    override fun copyTo(other: Account2) {
        super.copyTo(other)
        // Other account types get only the base copy.
        if (other !is VoxPttButton) {
            return
        }
        other.keepEnabledWhenScreenLocked = this.keepEnabledWhenScreenLocked
    }

    override fun clone(): Account2 {
        // The flag is passed to the constructor and then set again by copyTo, so both paths give
        // the same value.
        val button = VoxPttButton(this.id, this.name, this.mode, this.handleInBackground, this.keepEnabledWhenScreenLocked)
        copyTo(button)
        return button
    }

    override fun isEditable(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        // Two buttons that are equal by the base comparison still differ when only the screen-lock
        // flag differs.
        return other is VoxPttButton && super.equals(other) && this.keepEnabledWhenScreenLocked == other.keepEnabledWhenScreenLocked
    }

    override fun isActive4(): Boolean {
        return true
    }

    override fun getDisplayName(): String {
        return AppServices.languageManager.getString("advanced_ptt_button_vox")
    }

    override fun isBlocked(): Boolean {
        // TOGGLE, or any mode other than HOLD_TO_TALK, gives false.
        return mode == ButtonMode2.HOLD_TO_TALK
    }
}
