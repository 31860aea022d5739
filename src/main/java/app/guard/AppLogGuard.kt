package app.guard

/** The crash shield as the app's log helpers call it; it hands on to CrashGuard. */
object AppLogGuard {
    @JvmStatic
    fun isDisabled(target: Any): Boolean = CrashGuard.isDisabled(target)

    @JvmStatic
    fun handle(target: Any, error: Throwable) = CrashGuard.handle(target, error)
}
