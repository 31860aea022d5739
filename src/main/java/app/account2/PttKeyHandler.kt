/*
 * Handles key input two ways. Raw key codes go through isKeyConsumed, onKeyDown, onKeyUp and the
 * short and long press hooks. Broadcast intents go through onBroadcastAction, getActionCode and
 * onAction. Implementations also show a dialog of HardwareSoftButton entries and take the current
 * contact.
 */
package app.account2

import android.content.Intent
import app.contacts.Contact
import com.seldezo.ui.AlertDialogHelper
import java.util.ArrayList

interface PttKeyHandler {
    fun isEnabled(): Boolean
    fun isKeyConsumed(code: Int): Boolean
    /**
     * Forwards to isKeyConsumed unless it is overridden, so by default both give the same answer
     * for any code.
     */
    fun handles(code: Int): Boolean = isKeyConsumed(code)
    fun onBroadcastAction(action: String, intent: Intent): Boolean
    fun isActive(): Boolean
    fun getKeyType(code: Int): ButtonKey?
    fun getActionCode(action: String, intent: Intent): Int
    fun reset()
    fun onKeyDown(code: Int): Boolean
    /**
     * The list that the selector keys step through. Handlers that do not override this give null:
     * the device's own behaviour.
     */
    fun getKeyPolicy(): KeyPolicy? {
        return null
    }
    fun isListening(): Boolean
    fun init()
    fun showButtonsDialog(popupDialog: AlertDialogHelper, buttons: ArrayList<HardwareSoftButton>)
    fun onAction(action: String, intent: Intent): Boolean
    fun onKeyUp(code: Int): Boolean
    fun onLongPress(code: Int, isBroadcast: Boolean): Boolean
    fun onShortPress(code: Int, isBroadcast: Boolean): Boolean
    fun setContact(contact: Contact?)
}
