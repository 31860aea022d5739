package app.clock

/**
 * Runs work on the main thread (the app binds app.scheduling.HandlerDispatcher). The static
 * helpers run a runnable through a runner when one is given, and inline when none is.
 */
interface UiRunner : TaskRunner {
    override fun post(runnable: Runnable)

    fun postDelayed(runnable: Runnable, delay: Long)

    fun runDelayed(runnable: Runnable, delay: Long) = postDelayed(runnable, delay)

    /** Posts [runnable] to run after [delay] milliseconds; 0 posts it at once. */
    fun post(runnable: Runnable, delay: Long) = postDelayed(runnable, delay)

    fun runOnUi(runnable: Runnable) = post(runnable)

    fun runOnUiThread(runnable: Runnable) = post(runnable)

    /**
     * Runs [task] on this runner and waits until it has run: the result is true then, or [default]
     * when the task threw or the wait was interrupted.
     */
    fun callOrDefault(default: Any?, task: Runnable): Any? {
        val run = java.util.concurrent.FutureTask(task, true)
        post(run)
        return try {
            run.get()
        } catch (e: Exception) {
            default
        }
    }

    companion object {
        /** Posts to runner, or runs at once when runner is null; a null runnable is dropped. */
        @JvmStatic
        fun post(runnable: Runnable?, runner: UiRunner?) {
            if (runnable == null) return
            if (runner == null) runnable.run() else runner.post(runnable)
        }

        @JvmStatic
        fun dispatch(runnable: Runnable?, runner: UiRunner?) = post(runnable, runner)

        /** As post, but an exception thrown by an inline run is swallowed. */
        @JvmStatic
        fun invokeSafely(runnable: Runnable?, runner: UiRunner?) {
            try {
                post(runnable, runner)
            } catch (_: RuntimeException) {
            }
        }
    }
}
