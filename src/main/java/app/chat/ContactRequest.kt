package app.chat

/** A notification that a user asks to be added as a contact; label is the user's name. */
interface ContactRequest : ChatItem {
    val label: String
}
