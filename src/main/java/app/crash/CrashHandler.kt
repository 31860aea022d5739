package app.crash

import com.facebook.internal.instrument.InstrumentData

import lowLatency.CrashRecorder
import lowLatency.ReportType
import lowLatency.StackFrameMatcher

import playback.PlaybackSpeed

/**
 * CrashHandler is a custom implementation of an UncaughtExceptionHandler.
 * It checks every throwable in the cause chain for a stack element accepted by [StackFrameMatcher].
 * If a match is found, the exception is recorded and reported as a crash report.
 * The original exception is then forwarded to the previously registered UncaughtExceptionHandler (defaultHandler), if any.
 */
internal class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    /**
     * installedHandler is not assigned in this class, so it stays null until other code sets it.
     */
    companion object {
        @JvmField
        var installedHandler: CrashHandler? = null

        @JvmField
        val logger = PlaybackSpeed(27)
    }

    /**
     * Reports the exception if any throwable in its cause chain has a matching stack element,
     * then dispatches the exception, unmodified, to the previously registered exception handler (defaultHandler).
     *
     * @param thread The thread where the exception was thrown.
     * @param throwable The exception object itself.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        var cause: Throwable? = throwable // Starts with the main throwable
        var prev: Throwable? = null // Tracks the previous cause to detect loops

        // Iterates over each error in the throwable chain to ensure we check all levels.
        while (cause != null && cause !== prev) {
            // determines if a stack trace element of the current cause is matched.
            val hasTunnelFrame =
                cause.stackTrace.any { element -> StackFrameMatcher.matches(element) }
            // If the checked exception stack has at least one matching element, it is reported.
            if (hasTunnelFrame) {
                // Records the outermost throwable, not the nested cause that matched, so the
                // record and report carry the whole chain.
                CrashRecorder.record(throwable)
                // Saves the crash report to disk, from where the instrument reporter sends it.
                val ex = InstrumentData.Builder.build(throwable, ReportType.CrashReport)
                ex.save()
                // Stops at the first match, so one crash produces at most one record and one
                // report.
                break
            }
            // If a throwable is its own cause, cause equals prev on the next pass and the loop
            // ends.
            prev = cause
            cause = cause.cause
        }
        // Forwards to the previous handler, if there is one.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
