package channel

/** A contact that is a conversation between users; the interface is contacts.Conversation. */
typealias Conversation2 = contacts.Conversation
