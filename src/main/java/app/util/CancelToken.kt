package app.util

/** Marks a running task as cancelled; the task checks it between its steps. */
class CancelToken {
    @Volatile
    private var cancelled = false

    fun cancel() {
        cancelled = true
    }

    fun isCanceled(): Boolean = cancelled
}
