/*
 * Gives PttKeyHandler implementations shared defaults: nothing is listening or active, onKeyUp
 * returns false, broadcast actions and short and long presses return true, and setContact, init,
 * reset and the buttons dialog do nothing, so each device subclass overrides only what differs.
 */
package app.buttons

import android.content.Intent
import app.account2.HardwareSoftButton
import app.account2.PttKeyHandler
import app.contacts.Contact
import com.seldezo.ui.AlertDialogHelper
import java.util.ArrayList

abstract class BaseKeyHandler : PttKeyHandler {
    /**
     * Unless overridden, this is true only for SyroniaKeyHandler instances.
     */
    override fun isEnabled(): Boolean { return this is SyroniaKeyHandler }
    override fun isListening(): Boolean = false
    override fun isActive(): Boolean = false

    override fun onKeyUp(keyCode: Int): Boolean {
        return false
    }

    override fun onBroadcastAction(action: String, intent: Intent): Boolean {
        return true
    }

    /**
     * Returning true accepts every press; SamsungS42KeyHandler overrides both press methods to
     * filter them.
     */
    override fun onShortPress(keyCode: Int, bypassFilter: Boolean): Boolean {
        return true
    }

    override fun onLongPress(keyCode: Int, bypassFilter: Boolean): Boolean {
        return true
    }

    override fun setContact(contact: Contact?) { }

    override fun init() {
    }

    override fun reset() { }

    override fun showButtonsDialog(popupDialog: AlertDialogHelper, buttons: ArrayList<HardwareSoftButton>) { }

}
