package app.history3

/**
 * The state of the talk button, in the order that picks its outline: sending (red), connecting and
 * receiving (orange), ready (green), and disabled.
 */
enum class TalkButtonState {
    SENDING,
    CONNECTING,
    RECEIVING,
    READY,
    DISABLED
}
