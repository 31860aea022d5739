package app.messages

/**
 * Flags that hold voice messages back while they are set.
 */
enum class MessageFlag {
    VOICE_COMMANDS_UI_ACTIVE
}
