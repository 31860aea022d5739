package core

/** Why the app's process ended. */
enum class ExitReason {
    SYSTEM_APP_KILLED,
    MANUAL_APP_KILLED
}
