package app.core2

import app.ui.AppPaths
import app.clock.TimeSource
import app.ui.LogSink
import com.seldezo.ui.ServiceFactory2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale

class SpeechRecognizer(
    private val parentScope: hk.f0_2,
    private val recorder: ok.d_2,
    private val logger: LogSink,
    private val clock: TimeSource,
    private val storagePaths: AppPaths,
    private val fileDownloaderFactory: ServiceFactory2
) : SpeechEngine {

    /**
     * Every public method launches a coroutine here and returns at once, so calls made in sequence
     * are not guaranteed to have finished when the next one starts.
     */
    private val scope = CoroutineScope(parentScope)

    /**
     * Observers see ListenerAdapter until one of the launched jobs publishes something else.
     */
    private val state = MutableStateFlow<CommandResult>(ListenerAdapter)

    private var job: hk.w2_2? = null
    private var fileDownloader: io.grpc.internal.t_2? = null
    private var currentFile: String? = null
    private var pendingChunks: ArrayList<ShortArray>? = null
    private var retryCount = 0
    private var chunkCount = 0

    override fun release() {
        scope.launch(block = StopTranscriptionCoroutine(this, null))
    }

    override fun getReadyState() = 16000

    override fun cancel() {
        scope.launch(block = TranscriptionStopper(this, null))
    }

    override fun feedAudio(data: ShortArray) {
        scope.launch(block = AppendSamplesAction(this, data, null))
    }

    override fun configure(callState: Int, option: Int, text: String?) {
        scope.launch(block = SetSessionParamsJob(callState, option, this, text, null))
    }

    override fun getProgress() = 1

    override fun getState(): StateFlow<CommandResult> = state

    override fun init(startDownload: Boolean) {
        scope.launch(block = UpdateCommandsJob(this, startDownload, null))
    }

    override fun stop() {
        scope.launch(block = StartTranscriptionCoroutine(this, null))
    }

    // Сбрасывает данные текущей сессии
    private fun reset() {
        // Only per-session data is cleared; job, fileDownloader and the published state are left
        // as they are.
        currentFile = null
        retryCount = 0
        chunkCount = 0
        pendingChunks = null
    }

     companion object {
         /**
          * Example: 1500 ms gives "1.5 s". Locale.ROOT keeps the dot as decimal separator whatever
          * the device locale.
          */
         private fun formatSeconds(millis: Long): String {
             val s = String.format(Locale.ROOT, "%.1f", millis / 1000.0f)
             return "$s s"
         }
     }

}
