package messages

/**
 * Where a replay of a conversation's messages was asked for.
 */
enum class ReplayContext {
    /** From the message list on the talk screen. */
    HISTORY,

    /** From an action of a message notification. */
    NOTIFICATION,
}
