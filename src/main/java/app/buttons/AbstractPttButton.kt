/*
 * Gives phone-key PTT buttons a key code taken from their name: getButtonCount parses the name as
 * an integer, and getKeyCode and isConfiguredButton both build on that number. isConfiguredButton
 * checks the number against the config in a fixed order: the headset key setting, then the USB
 * headset mode, then the PTT key code setting. getDisplayName tries keyName with the parsed code
 * and falls back to a localized label chosen by button type.
 */
package app.buttons

import app.account2.ButtonCountSource
import app.account2.ButtonMode2
import app.account2.ButtonType
import app.account2.UsbHeadsetMode
import app.dispatch2.ConfigStore
import app.keys.KeyCodes
import app.session.BaseContact
import app.ui.AppServices

abstract class AbstractPttButton(
    id: String?,
    name: String?,
    mode: ButtonMode2,
    type: ButtonType,
    handleInBackground: Boolean
) : BaseContact(id, name, mode, type, handleInBackground), ButtonCountSource, buttons.KeyboardButton {

    // True when the button's key code is taken by one of the key settings in the config
    open fun isConfiguredButton(): Boolean {
        val config: ConfigStore = AppServices.config
        // A headset key counts only while the headset key setting is enabled.
        if (KeyCodes.isHeadsetKey(getButtonCount()) && config.headsetKeySetting().isEnabled()) {
            return true
        }
        if (KeyCodes.isUsbHeadsetKey(getButtonCount())) {
            val value = config.usbHeadsetModeSetting().value
            // A USB headset key counts once its stored mode maps to anything other than NOT_SET.
            if (io.valnetra.d_2.h(value) != UsbHeadsetMode.NOT_SET) {
                return true
            }
        }
        val keyCode: Int = config.pttKeyCodeSetting().value
        // A negative PTT key code matches no button.
        if (keyCode < 0) {
            return false
        }
        val name = this.name ?: return false
        // A name that is not an integer is simply not a match, and the parse failure is swallowed.
        try {
            if (name.toInt() == keyCode) {
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * Final, so subclasses keep the same key code derivation: name "79" gives 79, while a null
     * name, "abc" or "" give -1.
     */
    final override fun getButtonCount(): Int {
        val name = this.name ?: return -1
        try {
            return name.toInt()
        } catch (e: Throwable) {
            return -1
        }
    }

    /** A button of the phone's keys: its key code is the one that its name holds. */
    override fun getKeyCode(): Int = getButtonCount()

    override fun getDisplayName(): String? {
        var name = this.name
        // When d0_2.h is null the raw name is returned as it is, with no type-based fallback.
        if (kotlin.reflect.d0_2.h == null) {
            return name
        }
        if (name != null) {
            try {
                return com.facebook.internal.j0_2.keyName(this, name.toInt())
            } catch (th: Throwable) {
            }
        }
        var languageManager = AppServices.languageManager
        if (getType() == ButtonType.Hardware) {
            return languageManager.getString("advanced_ptt_button_hardware")
        } else if (getType() == ButtonType.Media) {
            return languageManager.getString("advanced_ptt_button_media")
        }
        // A button of any other type whose name does not give a key name gets an empty string.
        return ""
    }
}
