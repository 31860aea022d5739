package app.crash

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Guards SDK code against its own crashes: an object whose code threw is marked crashing and is
 * skipped afterwards (handed on to the Facebook SDK's CrashShieldHandler).
 */
object CrashGuard {
    @JvmStatic
    fun isCrashing(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun handleThrowable(target: Any, error: Throwable) {
        CrashShieldHandler.handleThrowable(error, target)
    }
}
