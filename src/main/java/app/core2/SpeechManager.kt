package app.core2

import app.clock.TimeSource
import app.contacts.ChannelNavigator
import app.emergency.EmergencyHandler
import app.history.HistoryStore
import app.messages.VoiceController
import app.inject.Provider2
import app.localization.LocalizedStrings
import app.ui.Alerter
import app.ui.LogSink
import app.audio2.VoxSession
import com.seldezo.ui.ServiceFactory2
import io.valnetra.d_2
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Public calls only launch the matching coroutine on scope and return at once.
 */
class SpeechManager(
  val logger: LogSink,
  val transcriber: Provider2<*>,
  val language: LocalizedStrings,
  val time: TimeSource,
  val messageManager: Provider2<*>,
  val contactSelector: Provider2<*>,
  val uiManager: Provider2<*>,
  val emergency: Provider2<*>,
  val recents: Provider2<*>,
  val alerter: Provider2<*>,
  val voxFactory: ServiceFactory2,
  val dispatcher: CoroutineDispatcher
) : ModelLoader {

  lateinit var sessionScope: CoroutineScope
  /** The scope that observes the engine's states, from startSession to closeSession. */
  var observerScope: CoroutineScope? = null
  @JvmField
  internal var languageModel: VoxSession? = null
  var counter = 0
  @JvmField var timestamp = 0L
  var resetJob: Job? = null
  @JvmField var keywords: ArrayList<String>? = null
  var nameList: ArrayList<String>? = null
  var phraseList: ArrayList<String>? = null
  var commandList: ArrayList<String>? = null
  var wordList: ArrayList<String>? = null
  override var model: ModelHandle? = null
  /** The word lists under the names of the commands that they start (see FlowCollectorAdapter). */
  var blockedTerms: ArrayList<String>? by ::nameList
  var allowedTerms: ArrayList<String>? by ::phraseList
  var phrases: ArrayList<String>? by ::commandList
  var pendingPhrases: ArrayList<String>? by ::wordList
  /** The listener handle, closed before a command runs. */
  val audioCapture: ModelHandle? get() = model
  fun trimPunctuation(s: String): String = Companion.trimPunctuation(s)
  @JvmField val scope = CoroutineScope(dispatcher)

  /** The names that the jobs read the clock, the engine and the session source by. */
  val clock: TimeSource get() = time
  @Suppress("UNCHECKED_CAST")
  val speechEngine: Provider2<SpeechEngine> get() = transcriber as Provider2<SpeechEngine>
  val engineHolder: Provider2<SpeechEngine> get() = speechEngine
  val engineRef: Provider2<SpeechEngine> get() = speechEngine
  val sessionProvider: ServiceFactory2 get() = voxFactory

  /** The names that the voice commands reach the history, the selection, voice and emergency by. */
  @Suppress("UNCHECKED_CAST")
  val historyStore: Provider2<HistoryStore> get() = recents as Provider2<HistoryStore>
  @Suppress("UNCHECKED_CAST")
  val channelNavigator: Provider2<ChannelNavigator> get() = contactSelector as Provider2<ChannelNavigator>
  @Suppress("UNCHECKED_CAST")
  val voiceController: Provider2<VoiceController> get() = messageManager as Provider2<VoiceController>
  @Suppress("UNCHECKED_CAST")
  val emergencyHandler: Provider2<EmergencyHandler> get() = emergency as Provider2<EmergencyHandler>
  val strings: LocalizedStrings get() = language

  /** The input level while listening; the peak is held from startedAt at retryCount, see LevelThrottler. */
  val levelState = MutableStateFlow(0)
  var startedAt = 0L
  var retryCount = 0

  val stateFlow = MutableStateFlow<CommandResult>(UpdateState)
  val busyFlow = MutableStateFlow(false)
  val progressFlow = MutableStateFlow(0)

  // region Model Loader

  override val state: StateFlow<CommandResult> get() =
      stateFlow

  override fun isBusy(): StateFlow<Boolean> = busyFlow

  override fun progress(): StateFlow<Int> = progressFlow

  override fun inputLevel(): StateFlow<Int> = levelState

  /**
   * Active in every state except UpdateState and PendingState.
   */
  override fun isSessionActive(): Boolean {
    return stateFlow.value !is UpdateState && stateFlow.value !is PendingState
  }

  override fun init(downloadLanguageModel: Boolean) {
    scope.launch { initCoroutine(this@SpeechManager, downloadLanguageModel) }
  }

  override fun start() {
    scope.launch { startCoroutine(this@SpeechManager) }
  }

  override fun cancel() {
    scope.launch { cancelCoroutine(this@SpeechManager) }
  }

  override fun startSession() {
    scope.launch { startSessionCoroutine(this@SpeechManager) }
  }

  override fun closeSession() {
    scope.launch { closeSessionCoroutine(this@SpeechManager) }
  }

  /** Cancels a pending delayed close, closes and drops the model and returns to UpdateState. */
  override fun release() {
    resetJob?.cancel()
    resetJob = null
    model?.close()
    model = null
    updateState(UpdateState)
  }

  // endregion

  // region Companion Object

  /** See the companion's updateState. */
  fun updateState(newState: CommandResult) = updateState(this, newState)

  companion object {
    /**
     * Trims whitespace and leading and trailing punctuation.
     */
    fun trimPunctuation(s: String): String {
      val chars = ",.!?-="
      val value = s.trim()
      var start = 0
      // An empty string after trimming gives end -1, so the loop is skipped and the result is
      // empty.
      var end = value.length - 1
      var left = true
      // Strips punctuation from the left until a non-punctuation character, then from the right.
      // ".,hi!?" gives "hi", and "?!" gives an empty string.
      while (start <= end) {
        val value2 = if (left) value[start] else value[end]
        if (chars.contains(value2)) {
          if (left) {
            start++
          } else {
            end--
          }
        } else if (left) {
          left = false
        } else {
          break
        }
      }
      return value.subSequence(start, end + 1).toString()
    }

    /**
     * Splits a comma separated list into lower case entries, skipping empty ones.
     */
    fun parseWords(manager: SpeechManager, s: String): ArrayList<String> {
      val split = s.split(',')
      // Locale.ROOT keeps lowercasing independent of the device locale, as with the Turkish dotted
      // i. Entries left empty are dropped.
      val mapped = split.map { d_2.v(trimPunctuation(it)).lowercase(Locale.ROOT) }
      return mapped.filterTo(ArrayList()) { it.isNotEmpty() }
    }

    fun updateState(manager: SpeechManager, newState: CommandResult) {
      // Every state change cancels a pending delayed close. Only error states schedule a new one.
      manager.resetJob?.cancel()
      manager.resetJob = null
      if (newState is ErrorTextState || newState is ErrorTextState2) {
        (manager.alerter.get() as Alerter).setAlert(null)
        if (manager.model != null) {
          // On errors the model stays loaded for three seconds unless another state arrives first.
          manager.resetJob = manager.scope.launch { resetDelayCoroutine(manager, this) }
        }
      } else if (newState is WrappedState) {
        val inner = newState.inner
        // Wrapped states close the model at once unless they wrap text or status.
        if (inner !is TextState && inner !is StatusState) {
          manager.model?.close()
        }
      }
      manager.stateFlow.value = newState
      // Busy in every state except UpdateState.
      manager.busyFlow.value = newState != UpdateState
    }
  }

  // endregion
}
