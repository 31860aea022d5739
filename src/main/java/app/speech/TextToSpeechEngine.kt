package app.speech

import android.media.AudioManager
import kotlinx.coroutines.flow.StateFlow

/**
 * In TtsEngine, state goes Uninitialized, Initializing, then Idle or Error. Each speak callback
 * gets exactly one status: success, an error with a message, or "canceled" when a newer request
 * replaces it.
 */
interface TextToSpeechEngine {
    /**
     * Current playback state.
     */
    val state: StateFlow<PlaybackState>

    /**
     * Initializes the underlying engine unless initialization has already completed.
     */
    fun init()

    /**
     * Speech rate passed to the engine.
     */
    var rate: Double

    /**
     * Mutes or unmutes speech by applying volume 0 or 1 to utterances.
     */
    var isMuted: Boolean

    /**
     * Pauses playback.
     */
    fun pause()

    /**
     * Resumes paused playback.
     */
    fun resume()

    /**
     * Shuts down the engine.
     */
    fun shutdown()

    /**
     * Stops current playback.
     */
    fun stop()

    /**
     * Speaks the provided text using the selected stream and optional language.
     * Optional callback receives a result status and an optional message.
     */
    fun speak(
        text: String,
        stream: Int = AudioManager.STREAM_MUSIC,
        language: String? = null,
        callback: ((status: SpeechStatus, message: String?) -> Unit)? = null
    )

    /**
     * Checks if a given language is available.
     * @param language language code passed to [java.util.Locale].
     */
    fun isLanguageAvailable(language: String): Boolean
}
