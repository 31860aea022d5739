package contacts

/** A contact that is a conversation between users rather than a user or a channel. */
interface Conversation : Contact
