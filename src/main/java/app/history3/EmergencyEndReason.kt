package app.history3

/**
 * The ends of an emergency that the app tells apart: the user disconnected or signed out, the
 * emergency never connected, the server ended it, or some other reason.
 */
enum class EmergencyEndReason : EmergencyReason {
    DISCONNECT,
    SIGNED_OUT,
    EMERGENCY_NOT_CONNECTED,
    SERVER,
    OTHER
}
