package crashshield

import app.guard.CrashGuard

/**
 * The guard that disables a part after it crashed, as the app events gate names it: each call
 * goes to app.guard.CrashGuard, so both names share one record of the disabled parts.
 */
object CrashShield {
    @JvmStatic
    fun isCrashing(target: Any): Boolean = CrashGuard.isCrashing(target)

    @JvmStatic
    fun report(target: Any, error: Throwable) {
        CrashGuard.report(target, error)
    }
}
