package messages

/**
 * The message notification manager as the UI manager uses it: it takes down the notification of
 * a contact's messages once they are seen.
 */
interface MessageItemListener {
    /** Cancels the notification of the contact with the name and type, in the account. */
    fun cancel(contactName: String, type: Int, accountId: String)
}
