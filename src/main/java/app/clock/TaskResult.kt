package app.clock

/** The outcome of a background task. */
interface TaskResult {
    fun isSuccess(): Boolean
}
