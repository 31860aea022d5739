package app.calls2

/**
 * The outcome of a dispatch call method, as analytics reports it.
 */
enum class MethodOutcome(val value: String) {
    SUCCESS("success"),
    BUSY("busy"),
    ERROR("error")
}
