/*
 * Event holding a channel, with id 27 for the Contact overload and 74 for Group.
 */
package app.event

import app.contacts.Contact
import app.contacts.Group

internal class ChannelJoinMessage : Event {
    val channel: Contact

    constructor(channel: Contact) : super(27) {
        this.channel = channel
    }

    /**
     * Overloads resolve by static type, so a Group variable gives 74 but the same object typed as
     * Contact gives 27.
     */
    constructor(channel: Group) : super(74) {
        this.channel = channel
    }
}
