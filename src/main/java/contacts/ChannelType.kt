package contacts

/** See app.contacts.ChannelType. */
typealias ChannelType = app.contacts.ChannelType
