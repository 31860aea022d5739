package app.messages

/**
 * Whether message sizing applies.
 */
interface MessageSizing {
    val enabled: Boolean
}
