package app.clock

/** The body of a BackgroundTask's coroutine: runs the task's work on the background dispatcher. */
class BackgroundLoop(private val owner: BackgroundTask) {
    fun run() {
        owner.run()
    }
}
