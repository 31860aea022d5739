package app.ui

/** Cancels timers of the power manager by their ids. */
interface Timers {
    /** Cancels timer [timerId]; true when it was still pending. */
    fun cancel(timerId: Long): Boolean
}
