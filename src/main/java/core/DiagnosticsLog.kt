package core

/** The diagnostics log that the contact list writes to. */
interface DiagnosticsLog {
    /** Records a caught exception in the diagnostics log. */
    fun recordException(e: Throwable)
}
