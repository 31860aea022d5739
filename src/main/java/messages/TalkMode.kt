package messages

/**
 * How the talk button sends voice: while it is held, or hands-free until the next press.
 */
enum class TalkMode {
    PUSH_TO_TALK,
    HANDSFREE,
}
