package app.contacts

/** The sender of a message as the message names it: user name and display name. */
interface ContactUser {
    fun getName(): String?
    fun getDisplayName(): String?
}
