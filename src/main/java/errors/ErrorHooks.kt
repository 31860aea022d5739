package errors

/**
 * The app's hook for uncaught errors: once installed, each uncaught error goes to the handler that
 * was set (the app log), then on to the handler that was the default before.
 */
object ErrorHooks : Thread.UncaughtExceptionHandler {
    @Volatile
    private var handler: Thread.UncaughtExceptionHandler? = null

    @Volatile
    private var previous: Thread.UncaughtExceptionHandler? = null

    /** Makes this the default handler of uncaught errors; a second call changes nothing. */
    @JvmStatic
    @Synchronized
    fun install() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current === this) {
            return
        }
        previous = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /** Sets the handler that is told of each uncaught error. */
    @JvmStatic
    fun setHandler(handler: Thread.UncaughtExceptionHandler?) {
        this.handler = handler
    }

    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            handler?.uncaughtException(thread, error)
        } finally {
            previous?.uncaughtException(thread, error)
        }
    }
}
