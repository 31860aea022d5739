package app.context

/**
 * User wants to navigate to History.
 *
 * @property contactId Contact ID.
 */
internal data class History(
    val contactId: String,
    val startTexting: Boolean = false
): Destination()
