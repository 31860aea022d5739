package app.instrument

/**
 * The crash shield (app.crash.CrashGuard) under the names that the callback dispatchers use: a
 * class that crashed before is disabled, and a new crash is reported to the shield.
 */
object CrashGuard {
    @JvmStatic
    fun isDisabled(target: Any): Boolean = app.crash.CrashGuard.isCrashing(target)

    @JvmStatic
    fun report(target: Any, error: Throwable) {
        app.crash.CrashGuard.handleThrowable(target, error)
    }
}
