package sort

import app.contacts.Contact
import app.history3.MessageItem
import app.net.ClientSession
import kotlinx.coroutines.flow.StateFlow

/**
 * Applies pin and unpin commands and publishes the pins of the current contact as a flow.
 */
interface PinHandler {
    fun handleCommand(environment: ClientSession, command: String, json: String, contact: Contact)
    fun refreshPins(environment: ClientSession, contact: Contact?)
    val pins: StateFlow<Pair<Contact, List<MessageItem>?>?>
}
