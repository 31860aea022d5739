package app.clock

/** The body of a BackgroundTask's coroutine: runs the task's work on the background dispatcher; the task is active while it runs. */
class BackgroundLoop(private val owner: BackgroundTask) {
    fun run() {
        owner.active = true
        try {
            owner.run()
        } finally {
            owner.active = false
        }
    }
}
