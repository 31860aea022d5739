package reporting

import app.guard.CrashGuard

/**
 * The crash guard as the billing and event-prediction parts call it: a part whose code threw is
 * suppressed from then on, and the failure is logged.
 */
object Reporter {
    @JvmStatic
    fun isSuppressed(target: Any): Boolean = CrashGuard.isDisabled(target)

    @JvmStatic
    fun log(target: Any, error: Throwable) = CrashGuard.handle(target, error)
}
