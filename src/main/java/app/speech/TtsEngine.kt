/*
 * Implements TextToSpeechEngine over Android TextToSpeech. Most operations launch a task coroutine
 * on one scope built from the given dispatcher, and those tasks share this class's fields.
 * Initialization is lazy: the first speak queues its request and starts init, and initResultTask
 * replays it. speakFrom starts an utterance and arms a timeout, while reportError ends it by id.
 */
package app.speech

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TtsEngine(
    val context: Context,
    operation: CoroutineDispatcher,
) : TextToSpeechEngine {
    var tts: TextToSpeech? = null
    /**
     * null until init completes; then true whether init succeeded or failed.
     */
    var ready: Boolean? = null

    // Pending latest request (no queue)
    var pendingText: String? = null
    var pendingStream: Int = 0
    var pendingLanguage: String? = null
    /**
     * When non-null, initResultTask holds the queued text as Paused; speakTask and reset clear it.
     */
    var pendingPriority: Int? = null
    var pendingCallback: ((SpeechStatus, String?) -> Unit)? = null

    // Current utterance correlation
    var currentUtteranceId: Any? = null

    /**
     * Timer for the current utterance, replaced by each speakFrom and cancelled when playback
     * starts or the utterance ends.
     */
    var timeoutJob: Job? = null

    // Last started utterance and its offsets
    var lastText: String? = null

    var lastStream: Int = 0

    var lastLanguage: String? = null

    @JvmField var lastOffset: Int = 0

    /**
     * Both offsets take the speakFrom offset; reset zeroes only currentOffset.
     */
    @JvmField var currentOffset: Int = 0

    /**
     * Callback of the utterance in flight; speechErrorTask takes and clears it.
     */
    var doneCallback: ((SpeechStatus, String?) -> Unit)? = null

    /**
     * speakFrom reads this flag to send volume 0 or 1.
     */
    private var muted: Boolean = false
    @JvmField val scope = CoroutineScope(operation)

    // Playback state
    val mutableState = MutableStateFlow<PlaybackState>(PlaybackState.Uninitialized)

    companion object {
        // Milliseconds speechTimeoutTask waits before failing an utterance.
        const val TIMEOUT: Long = 10_000

        // Speaks fullText from offset; offset 6 of "hello world" sends "world". An offset at or
        // past the end reports Success at once, and a missing engine returns silently.
        fun speakFrom(
            t: TtsEngine,
            fullText: String,
            stream: Int,
            language: String?,
            callback: ((SpeechStatus, String?) -> Unit)?,
            offset: Int,
        ) {
            if (offset >= fullText.length) {
                callback?.invoke(SpeechStatus.Success, null)
                return
            }
            val engine = t.tts ?: return
            t.mutableState.value = PlaybackState.Starting

            // A fresh object per utterance; its toString is the id that later callbacks must
            // match.
            val id = Any()
            t.currentUtteranceId = id
            t.lastText = fullText
            t.lastLanguage = language
            t.lastStream = stream
            t.doneCallback = callback
            t.lastOffset = offset
            t.currentOffset = offset

            val params = Bundle().apply {
                putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, stream)
                putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, id.toString())
                // Apply initial volume based on mute state
                putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, if (t.muted) 0f else 1f)
            }

            // Treats the language as a BCP 47 tag, else uses the default voice's locale.
            val locale = language?.let { java.util.Locale.forLanguageTag(it) }
                ?: engine.getDefaultVoice().getLocale()
            val langResult = engine.setLanguage(locale)
            // Negative results, such as missing data or unsupported language, end the utterance
            // with MissingLanguageData.
            if (langResult < TextToSpeech.LANG_AVAILABLE) {
                t.reportError(id.toString(), SpeechStatus.MissingLanguageData, "language error $langResult")
                return
            }

            // Armed only after the language check passes, replacing any older timer.
            t.timeoutJob?.cancel()
            t.timeoutJob = t.scope.launch {
                speechTimeoutTask(t)
            }

            val remaining = fullText.substring(offset)
            // QUEUE_FLUSH drops whatever the engine still had queued.
            val result = engine.speak(remaining, TextToSpeech.QUEUE_FLUSH, params, id.toString())
            if (result != TextToSpeech.SUCCESS) {
                t.reportError(id.toString(), SpeechStatus.Error, "speak error $result")
            }
        }

        // Clears pending and last-utterance state, cancels the timer and stops the engine, leaving
        // the state flow and lastOffset unchanged.
        fun reset(t: TtsEngine) {
            t.pendingText = null
            t.pendingStream = 0
            t.pendingLanguage = null
            t.pendingPriority = null
            t.pendingCallback = null
            t.lastText = null
            t.lastLanguage = null
            t.lastStream = 0
            t.currentOffset = 0
            t.doneCallback = null
            t.timeoutJob?.cancel()
            t.timeoutJob = null
            t.currentUtteranceId = null
            t.tts?.stop()
        }
    }

    override val state: StateFlow<PlaybackState>
        get() = mutableState
    /**
     * Stored at once and handed to setSpeechRate on scope. initResultTask also applies it after a
     * successful init.
     */
    override var rate: Double = 1.0
        set(value) {
            field = value
            scope.launch {
                setSpeechRate(this@TtsEngine, value)
            }
        }

    override var isMuted: Boolean
        get() = muted
        set(value) {
            // The flag is stored before playbackResumer runs on scope.
            muted = value
            scope.launch {
                playbackResumer(this@TtsEngine)
            }
        }

    /**
     * Returns at once; speakTask does the work on scope.
     */
    override fun speak(text: String, stream: Int, language: String?, callback: ((status: SpeechStatus, message: String?) -> Unit)?) {
        scope.launch {
            speakTask(this@TtsEngine, text, stream, language, callback)
        }
    }

    override fun isLanguageAvailable(language: String): Boolean {
        val availabilityRef = kotlin.jvm.internal.Ref.BooleanRef()
        // Blocks the calling thread until the check on scope finishes, including the wait for init
        // to settle.
        runBlocking {
            languageCheckLauncherTask(this@TtsEngine, language, availabilityRef)
        }
        return availabilityRef.element
    }

    fun reportError(id: String?, status: SpeechStatus, message: String?) {
        // A null id is ignored; otherwise the utterance is ended on scope.
        id?.let { utteranceId ->
            scope.launch {
                speechErrorTask(utteranceId, this@TtsEngine, status, message)
            }
        }
    }

    /**
     * Each call launches initializeTask, which returns at once when ready is already set.
     */
    override fun init() {
        scope.launch {
            initializeTask(this@TtsEngine)
        }
    }

    override fun pause() {
        scope.launch {
            pauseSpeech(this@TtsEngine)
        }
    }

    override fun resume() {
        scope.launch {
            resumeSpeech(this@TtsEngine)
        }
    }

    override fun shutdown() {
        scope.launch {
            shutdownSpeech(this@TtsEngine)
        }
    }

    override fun stop() {
        scope.launch {
            resetToIdle(this@TtsEngine)
        }
    }
}
