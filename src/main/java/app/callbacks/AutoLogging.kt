package app.callbacks

/**
 * The automatic logging of app events: [CallbackRouter.runDeferred] starts it once, after the
 * analytics SDK's app settings allow it. [instance] is the object that CrashGuard checks and
 * reports for.
 */
object AutoLogging {
    @JvmStatic
    val instance: AutoLogging get() = this

    /** Set once the logging was handed to the SDK's executor; it is never started twice. */
    @JvmStatic
    @Volatile
    var started: Boolean = false
}
