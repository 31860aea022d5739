package sort

import app.contacts.Contact
import app.history3.MessageItem
import app.net.ClientSession
import kotlinx.coroutines.flow.SharedFlow

/**
 * Applies pin and unpin commands and publishes the pins of the current contact as a flow, whose
 * latest event stays for new collectors.
 */
interface PinHandler {
    fun handleCommand(environment: ClientSession, command: String, json: String, contact: Contact)
    fun refreshPins(environment: ClientSession, contact: Contact?)
    val pins: SharedFlow<Pair<Contact, List<MessageItem>?>?>
}
