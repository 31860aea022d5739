package app.context

/**
 * User wants to navigate to Talk to.
 *
 * @property contactId Contact ID.
 */
internal data class Talk(
    val contactId: String
): Destination()
