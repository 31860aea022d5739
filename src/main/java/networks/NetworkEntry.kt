package networks

import app.channel.ChatUser
import app.contacts.Contact

/**
 * A network in the sign-in screen's network list. It is shown as a contact row named after the
 * network, so it is a contact of the user kind; [selectable] tells whether tapping the row selects
 * it (the list of the sign-in screen shows its networks as not selectable).
 */
class NetworkEntry(private val networkName: String) : ChatUser(networkName) {

    var selectable: Boolean = true

    override fun clone(): Contact = NetworkEntry(networkName).also { it.selectable = selectable }
}
