package app.core

import app.ui.AppServices

/**
 * run is final, so subclasses put their work in runSafely. Any throwable from runSafely is logged and
 * reported and never propagates to the caller of run.
 */
abstract class CrashSafeTask : Runnable {

    final override fun run() {
        try {
            runSafely()
        } catch (throwable: Throwable) {
            AppServices.logger.logError("Caught uncrashable throwable", throwable)
            AppServices.getDiagnostics().logError(throwable)
        }
    }

    abstract fun runSafely()
}
