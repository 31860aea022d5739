package app.clock

/** Runs actions on its own thread, in order. */
fun interface TaskRunner {
    fun post(action: Runnable)
}
