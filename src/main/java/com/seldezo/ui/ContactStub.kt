package com.seldezo.ui

import app.channel.ChatUser

/**
 * A contact made up for a name that the contact list does not hold, so that the name can still
 * be shown and formatted. type is the contact type (1 for a user seen in a channel); persisted
 * tells whether the stub may be saved with the contacts.
 */
class ContactStub(name: String, val stubType: Int) : ChatUser(name) {
    var persisted = true
}
