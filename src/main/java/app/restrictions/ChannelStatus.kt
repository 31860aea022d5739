package app.restrictions

/** The outgoing message restriction of one channel (see messaging.OutgoingMessageRestrictionStatus). */
typealias ChannelStatus = messaging.OutgoingMessageRestrictionStatus
