/*
 * Runs a speech-recognition engine. Each public call only launches a coroutine on a scope built
 * from parentScope and returns at once, and the real work happens in helper actions that receive
 * this recognizer. Per-recording data such as channels, rate, language and pendingChunks lives in
 * internal fields that start fills and reset clears. Progress is published through the state flow,
 * and the recorder dispatcher is exposed to the helpers as dispatcher.
 */
package app.core2

import app.ui.AppPaths
import app.clock.TimeSource
import app.ui.LogSink
import com.seldezo.ui.ServiceFactory2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

class SpeechRecognizer(
    internal val parentScope: CoroutineDispatcher,
    internal val recorder: CoroutineDispatcher,
    internal val logger: LogSink,
    internal val clock: TimeSource,
    internal val storagePaths: AppPaths,
    internal val fileDownloaderFactory: ServiceFactory2
) : SpeechEngine {

    /**
     * CoroutineScope adds its own Job when the context has none, so all launched work shares one
     * Job, which nothing here cancels.
     */
    internal val scope = CoroutineScope(parentScope)

    /**
     * Starts out as ListenerAdapter; as a StateFlow, observers see only the latest status.
     */
    override val state = MutableStateFlow<CommandResult>(ListenerAdapter)

    private var job: kotlinx.coroutines.Job? = null
    private var fileDownloader: io.grpc.internal.t_2? = null
    private var currentFile: String? = null
    /**
     * Null outside a recording: start creates it and reset clears it.
     */
    internal var pendingChunks: ArrayList<ShortArray>? = null
    internal var session: io.grpc.internal.t_2? = null
    internal var transcribeJob: kotlinx.coroutines.Job? = null
    internal var lang: String? = null
    /**
     * Holds the values passed to start, while getChannels and getSampleRate always report 1 and
     * 16000.
     */
    internal var channels = 0
    internal var recordingRate = 0
    internal val dispatcher get() = recorder
    private var retryCount = 0
    private var chunkCount = 0

    override fun release() {
        scope.launch { stopTranscriptionCoroutine(this@SpeechRecognizer) }
    }

    override fun getSampleRate() = 16000

    override fun cancel() {
        scope.launch { TranscriptionStopper(this@SpeechRecognizer).run() }
    }

    override fun feedAudio(data: ShortArray) {
        scope.launch { AppendSamplesAction(this@SpeechRecognizer, data)() }
    }

    override fun start(channels: Int, sampleRate: Int, language: String?) {
        // A new recording: channels, sample rate and language, then samples are kept.
        scope.launch {
            // The reset runs first so the previous recording's file, retry count and chunk count
            // never carry into the new one.
            reset()
            this@SpeechRecognizer.channels = channels
            recordingRate = sampleRate
            lang = language
            pendingChunks = ArrayList()
            // Cancelable is published only after the new buffer exists.
            state.value = Cancelable
        }
    }

    override fun getChannels() = 1

    override fun init(startDownload: Boolean) {
        scope.launch { ModelInitStarter(this@SpeechRecognizer, startDownload).run() }
    }

    override fun stop() {
        scope.launch { startTranscriptionCoroutine(this@SpeechRecognizer) }
    }

    /** Publishes a status of the model loader. */
    internal fun setStatus(status: RecognitionStatus) {
        // Unlike the public calls, this writes at once on the calling thread without launching.
        state.value = status
    }

    /** Drops the current recording and leaves the recognizer idle. */
    internal fun resetState() {
        reset()
        // Here the recognizer ends as SpeechRecognizerIdle, while start leaves it Cancelable.
        state.value = SpeechRecognizerIdle
    }

    internal fun formatSeconds(millis: Long): String = formatSeconds(this, millis)

    // Сбрасывает данные текущей сессии
    private fun reset() {
        currentFile = null
        retryCount = 0
        chunkCount = 0
        pendingChunks = null
    }

     companion object {
         /**
          * Lets helper classes in this package call the private reset.
          */
         internal fun reset(recognizer: SpeechRecognizer) = recognizer.reset()
         @JvmStatic
         internal fun formatSeconds(recognizer: SpeechRecognizer, millis: Long): String {
             // Divides in float and keeps one decimal with a dot under Locale.ROOT, so 1234 ms
             // gives "1.2 s".
             val s = String.format(Locale.ROOT, "%.1f", millis / 1000.0f)
             return "$s s"
         }
     }

}
