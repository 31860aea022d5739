package diagnostics

/** A problem of the app's foreground service that the call controller is told of. */
enum class ServiceIssue : app.errors.CallError {
    /** The system refused to make the service a foreground service of its usual type. */
    FOREGROUND_SERVICE_NOT_ALLOWED
}
