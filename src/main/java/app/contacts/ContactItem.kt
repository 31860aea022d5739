package app.contacts

/** A contact that is a single user, as ChatUser is. */
interface ContactItem : Contact
