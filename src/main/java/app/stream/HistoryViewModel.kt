package app.stream

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compose.FlowDelegate
import app.compose.Formatter2
import app.compose.SharedStateHolder
import app.compose.StateOwner
import app.compose.SwitchLambda
import app.history.viewstate.CompletedVoiceHistoryItemViewState
import app.history.viewstate.CompositionWidgetState
import app.history.viewstate.HistoryViewState
import app.history3.AssistantStateSource
import app.history3.ButtonActionHandler
import app.history3.ButtonType
import app.history3.FlowTransform
import app.history3.HistoryListFlowFactory
import app.history3.MessageActionHandler
import app.history3.MessageItem
import app.history3.MessagePlayer
import app.history3.TranscriptionResolver
import app.history4.WaveformLoader
import app.localization.LocalizedStrings
import app.history.viewstate.PlaybackState
import app.di.DelegateProvider
import app.messages.SendCallback
import app.messages.VoiceController
import app.prompts.DeferredValueSupplier
import app.viewmodel.ViewModelState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class HistoryViewModel internal constructor(
    historyFlowFactory: HistoryListFlowFactory,
    flowFactory: DeferredValueSupplier,
    scope: WaveformLoader,
    dependencies: Formatter2,
    stateFlowSupplier: DeferredValueSupplier,
    assistantStateSource: AssistantStateSource,
    transcriptionRepository: SharedStateHolder,
    internal val stateSource: SwitchLambda,
    val playbackRepository: SharedStateHolder,
    val audioSource: ButtonActionHandler,
    private val historyRepository: SharedStateHolder,
    private val messageActionHandler: MessageActionHandler,
    internal val transcriptionStateUseCase: TranscriptionResolver,
    internal val languageManager: LocalizedStrings,
    private val historyPlayer: MessagePlayer
) : ViewModel(), ViewModelState {

    /**
     * Reset to null whenever the player listener registered in init fires.
     */
    var playingItem: CompletedVoiceHistoryItemViewState? = null

    /** The play icon last set to playing; unlike [playingItem], the player's listener keeps it. */
    private var playingIcon: MutableStateFlow<PlaybackState>? = null
    /**
     * Filled by HistoryListBuilder on each build, in insertion order, keyed by item id.
     */
    internal val itemsById = LinkedHashMap<String, MessageItem>()

    /**
     * The builder sets this to true when the contact is missing or unavailable.
     */
    internal val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /** True once the conversation is gone (the builder found its contact missing): the activity closes then. */
    @JvmField val finishedState: StateFlow<Boolean> = isLoading

    /** What the activity hears of: the conversation is gone once the builder found its contact missing. */
    val events: Flow<com.seldezo.ui.HistoryUpdate> = kotlinx.coroutines.flow.flow { isLoading.collect { emit(com.seldezo.ui.HistoryUpdate(!it)) } }

    private val assistantState = assistantStateSource.invoke()
    private val viewState = FlowTransform(8, stateFlowSupplier.createFlow(), this)

    /**
     * The four flows are combined through HistoryListBuilder.build. Eager sharing starts
     * collecting as soon as the view model exists. Until the first build, the placeholder has an
     * empty id, no groups, pending id -1, zero items and a disabled texting hint.
     */
    @Suppress("UNCHECKED_CAST")
    val historyState: StateFlow<HistoryViewState> = (FlowTransform(
        arrayOf<Flow<*>>(
            historyFlowFactory.createHistoryFlow(true),
            flowFactory.createFlow(),
            viewState,
            FlowDelegate((transcriptionRepository.owner as StateOwner).stateFlow, 0)
        ),
        HistoryListBuilder(this, dependencies, scope)::build
    ) as Flow<HistoryViewState>).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        HistoryViewState(
            "", emptyList(), -1, 0, CompositionWidgetState(languageManager.getString("texting_hint"), ButtonType.DISABLED))
    )

    /** The screen's state, under the name that the history screen collects. */
    val state: StateFlow<HistoryViewState> get() = historyState

    /**
     * Plays the tapped voice message in the shared player, or pauses it when it is the one that
     * plays; the item shows the matching icon.
     */
    fun onPlayClick(item: CompletedVoiceHistoryItemViewState) {
        val message = itemsById[item.id] ?: return
        val icon = item.playButtonIcon as? MutableStateFlow<PlaybackState>
        if (playingItem == item && historyPlayer.isPlaying()) {
            historyPlayer.pause()
            icon?.value = PlaybackState.PAUSED
            return
        }
        // The row that played before shows its play icon again: its playback is replaced.
        playingIcon?.takeIf { it !== icon }?.value = PlaybackState.STOPPED
        historyPlayer.setSource(message, null, null)
        historyPlayer.play()
        icon?.value = PlaybackState.PLAYING
        playingIcon = icon
        playingItem = item
    }

    /** The talk button is pressed: a talk starts from the history screen's button (as ActionInvoker2 kind 19). */
    fun onTalkPress() {
        audioSource.onButtonClick(ptt.ButtonType.History)
    }

    /** The talk button is released: the talk that runs ends. */
    fun onTalkRelease() {
        ((audioSource.delegate as DelegateProvider).get() as VoiceController?)?.stopActive()
    }

    /**
     * Sends the typed text to the selected contact. How the send ends shows in the history, whose
     * store marks the item sent or failed, so the callbacks have nothing more to do.
     */
    fun onSendText(text: String) {
        if (text.isBlank()) return
        messageActionHandler.sendText(text, object : SendCallback {
            override fun onResult(success: Boolean) {}
            override fun onSent(count: Int) {}
        })
    }

    /**
     * This runs after the property initializers, so historyState is already collecting when the
     * listener is added.
     */
    init {
        historyPlayer.addListener { playingItem = null }
    }
}
