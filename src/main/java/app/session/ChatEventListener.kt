/*
 * Declares the callbacks a chat screen receives: lifecycle steps, contact and message events, the
 * selection of a message or option, and a contacts selection. Only initialize declares checked
 * exceptions.
 */
package app.session

import app.chat.ContactsSelection
import app.chat.MessageHolder
import app.contacts.Contact
import java.lang.reflect.InvocationTargetException
import org.json.JSONException

interface ChatEventListener {

    @Throws(IllegalAccessException::class, InvocationTargetException::class, JSONException::class)
    fun initialize()

    fun onContact(contact: Contact?)
    fun onClose()
    fun onRefresh()
    fun onEvent(event: MessageHolder)
    fun onMessageSelected(messageId: String?)
    fun onStart()
    fun onResume()
    fun onStop()
    fun onOptionChosen(optionId: String?, key: String?)
    fun onEventGroup(event: ContactsSelection)
}
