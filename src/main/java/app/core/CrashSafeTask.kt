package app.core

import app.ui.AppServices

/**
 * run is final, so subclasses put their work in execute. Any throwable from execute is logged and
 * reported and never propagates to the caller of run.
 */
abstract class CrashSafeTask : Runnable {

    final override fun run() {
        try {
            execute()
        } catch (throwable: Throwable) {
            AppServices.logger.error("Caught uncrashable throwable", throwable)
            AppServices.crashReporter().report(throwable)
        }
    }

    abstract fun execute()
}
