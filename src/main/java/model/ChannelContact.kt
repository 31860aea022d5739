package model

/** A channel contact, under the name that the message handlers use. */
typealias ChannelContact = app.contacts.ChannelContact
