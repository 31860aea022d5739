package system

/** Runs work on the main thread of the app, now or later. */
interface Runner {
    /** Posts [runnable] to the main handler, after [delay] ms when it is above 0. */
    fun runOnHandler(runnable: Runnable?, delay: Long)

    /** Posts [runnable] to run on the main thread. */
    fun postRunnable(runnable: Runnable?)

    /** Runs [runnable] now on the main thread, else posts it there. */
    fun runOrPost(runnable: Runnable?)

    /** Posts [runnable] to run on the main thread after [delay] ms. */
    fun postRunnableDelayed(runnable: Runnable?, delay: Int)
}
