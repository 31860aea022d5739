package threads

/** Pauses of the calling thread. */
object Threads {
    /** Sleeps [millis] ms; an interrupt ends the pause early and stays set on the thread. */
    @JvmStatic
    fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
