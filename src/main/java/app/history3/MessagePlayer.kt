package app.history3

/**
 * getMessage may return null, and setSpeed accepts null, so callers must handle both.
 */
interface MessagePlayer {

    fun play()

    fun pause()

    fun resume()

    fun stop()

    fun close()

    fun addListener(events: MessagePlayerListener)

    /** Adds a listener that hears of every change of the player's message, whatever the change. */
    fun addListener(onChange: () -> Unit) = addListener(object : MessagePlayerListener {
        override fun onMessageUpdated(message: MessageItem) = onChange()
        override fun onMessageSelected(message: MessageItem) = onChange()
        override fun onMessagePlayed(message: MessageItem, tts: Boolean) = onChange()
        override fun onMessageProgress(message: MessageItem, position: Int) = onChange()
        override fun onMessagePaused(message: MessageItem) = onChange()
        override fun onMessageStopped(message: MessageItem) = onChange()
        override fun onMessageCompleted(message: MessageItem) = onChange()
    })

    fun getMessage(): MessageItem?

    fun isReady(): Boolean

    fun getDuration(): Int

    fun seekTo(pos: Int)

    fun getPosition(): Int

    fun isLoading(): Boolean

    fun isPlaying(): Boolean

    fun isPaused(): Boolean

    /** Whether playback has begun and not stopped yet: the player is playing or paused. */
    fun isStarted(): Boolean = isPlaying() || isPaused()

    /** The same as [isStarted]: the player holds a message that it plays or has paused. */
    fun isActive(): Boolean = isStarted()

    fun isSeeking(): Boolean

    fun setSpeed(speed: HistoryPlayback?)

    fun isTranscribing(): Boolean

    fun isMuted(): Boolean

    fun setTranscription(message: MessageItem, transcription: String?, transcriptionLanguage: String?)

    /** Makes the message the player's source, with its transcription if it has one (see setTranscription). */
    fun setSource(message: MessageItem, transcription: String?, transcriptionLanguage: String?) =
        setTranscription(message, transcription, transcriptionLanguage)

    /** Starts playing the source (see play). */
    fun start() = play()
}
