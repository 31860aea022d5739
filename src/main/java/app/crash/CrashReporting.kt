package app.crash

import android.util.Log

/**
 * The app's handler of uncaught exceptions: it logs the crash and hands it on to the handler that
 * was the default before it was installed.
 */
object CrashReporting {
    @JvmField
    var installed: Boolean = false

    @JvmField
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    @JvmField
    val handler: Thread.UncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, error ->
        Log.e("CrashReporting", "Uncaught exception in thread ${thread.name}", error)
        previousHandler?.uncaughtException(thread, error)
    }
}
