package alerts

/** How an emergency ends. */
enum class EmergencyExitKind {
    EXIT
}
