package app.dispatch

/**
 * Runs actions on a background runner or on the foreground (UI) runner.
 */
interface Dispatcher {
    fun runInBackground(action: Runnable)

    fun runInForeground(action: Runnable)
}
