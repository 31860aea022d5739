package app.contacts

/** The detail of a contact's status: its code and the text that the contact set. */
interface StatusInfo {
    fun getCode(): Int
    fun getText(): String?
}
