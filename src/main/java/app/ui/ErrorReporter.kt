package app.ui

interface ErrorReporter : core.DiagnosticsLog {
    fun getAppName(): String

    fun getDeviceInfo(): String

    fun getElapsedTime(): Long

    fun getLogLevel(): Int

    fun getReplyTo(): String?

    fun getStackTrace(): String

    fun getSubject(): String

    fun getUserId(): String

    fun logError(t: Throwable)

    override fun recordException(e: Throwable) = logError(e)

    /** Records [message] as an error, the same way as a caught throwable. */
    fun report(message: String) = logError(IllegalStateException(message))

    /**
     * Only body is required; both callbacks default to null, logOnly to false and since to 0.
     */
    fun submitReport(
        body: String,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null,
        logOnly: Boolean = false,
        since: Long = 0L
    )

    fun setRecipients(to: MutableList<String>)

    /** Adds the report's diagnostic lines to [to], as setRecipients does, under the feedback task's name. */
    fun getRecipients(to: MutableList<String>) = setRecipients(to)

    fun setTag(tag: String?)

    fun writeLog(body: String)
}
