package app.media

/**
 * The media session that receives headset and media button events: started and stopped with the
 * app's audio, restarted to take the buttons back, destroyed at the end.
 */
interface MediaSessionHandler {
    fun start()
    fun stop()
    fun restart()

    /** True while the session is not running, so that start would register it. */
    fun isValid(): Boolean
    fun destroy()
}
