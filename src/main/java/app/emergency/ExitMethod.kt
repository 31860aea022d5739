package app.emergency

/**
 * How an emergency ended, as the emergency-ended analytics event reports it (exit_method).
 */
enum class ExitMethod {
    /** The user left emergency mode. */
    EXIT,
    /** The emergency channel was disconnected. */
    DISCONNECT,
    /** The device was switched off. */
    POWER_OFF,
    /** The user signed out. */
    SIGNED_OUT,
    /** The emergency channel never connected. */
    EMERGENCY_NOT_CONNECTED,
    /** The server ended it. */
    SERVER,
    /** Any other reason. */
    OTHER
}
