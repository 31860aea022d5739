package app.messages

/**
 * The message actions that a contact may switch off.
 */
enum class Event {
    DELETE,
    MEDIA_CONTROL
}
