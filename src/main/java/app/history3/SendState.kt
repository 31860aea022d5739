package app.history3

/**
 * What a channel's talk session is doing: nothing, connecting, sending, receiving, or cut off.
 */
enum class SendState {
    IDLE,
    CONNECTING,
    SENDING,
    RECEIVING,
    DISCONNECT
}
