package buttons

/**
 * How a push-to-talk button talks: while it is held, or toggled by one press on and the next off.
 */
enum class PttMode {
    HOLD_TO_TALK,
    TOGGLE
}
