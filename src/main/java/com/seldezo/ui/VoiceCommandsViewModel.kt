package com.seldezo.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.AssetsDownloadError
import app.core2.AssetsInvalid
import app.core2.AssetsMissing
import app.core2.CommandResult
import app.core2.ModelLoader
import app.core2.StaticModelState
import app.localization.LifecycleListener
import app.localization.LocalizedStrings
import app.messages.MessageFlag
import app.messages.VoiceController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class VoiceCommandsViewModel(val voiceCommands: ModelLoader, val localization: LocalizedStrings, val messageManager: VoiceController) : ViewModel(), LifecycleListener {
    var uiActive: Boolean = false
    val commandsState = MutableStateFlow(TextLabels(null, null, null, null, null, null, null))
    val loadingState = MutableStateFlow(false)
    val voiceState = voiceCommands.state
    /** The loader's state as stateCollectCoroutine last copied it; null before the first copy. */
    var state: CommandResult? = null
    val voiceEvents = voiceCommands.getProgress()
    val progress = MutableStateFlow(0)
    /**
     * This is the same flow as loadingState, not a copy.
     */
    val isLoading: MutableStateFlow<Boolean>
        get() = this.loadingState

    /** The flows of the voice commands screen under the names that it reads them by. */
    val seldezoState: MutableStateFlow<Boolean> get() = loadingState
    val voiceCommandSettings: MutableStateFlow<TextLabels> get() = commandsState
    val commandResult: StateFlow<CommandResult> get() = voiceState
    val audioInputLevel: StateFlow<Int> get() = voiceCommands.inputLevel()
    /** The full scale of the 16-bit samples that the input level is measured on. */
    val audioInputMaxGain: StateFlow<Int> = MutableStateFlow(Short.MAX_VALUE.toInt())
    /** The message of each asset error that the loader reports. */
    val sttError: Flow<String> get() = voiceState.mapNotNull { getErrorMessage(it) }
    /** The input level that both level meters show; one outside the scale shows as 0 (see updateSeekBars). */
    val sensitivityValues: Flow<Int> get() = audioInputMaxGain.combine(audioInputLevel) { maxGain, level -> level.takeIf { it in 0..maxGain } ?: 0 }

    /** The assets download button: the loader initializes and downloads the language model. */
    fun downloadSTTAssets(context: Context) = voiceCommands.init(true)

    /** The retry button: the loader starts again. */
    fun onRetryTFLiteInitClicked() = voiceCommands.start()

    /** Set once the screen reported to analytics that the voice commands UI is active. */
    var uiActiveReported: Boolean = false
    val analyticsTracker: app.analytics.AnalyticsSink get() = app.ui.AppServices.analyticsProvider.get() as app.analytics.AnalyticsSink
    val languageManager: LocalizedStrings get() = localization
    /** The error and status lines of the screen; the state handler rewrites them for each state. */
    data class UiState(val errorText: String? = null, val statusText: String? = null)
    val uiState = MutableStateFlow(UiState())
    /** The seconds left of a countdown; 0 outside one. */
    val countdown = MutableStateFlow(0)
    val countdownSound = CountdownSound()

    /** A short beep when a countdown stops. */
    class CountdownSound {
        private val toneGenerator = lazy { android.media.ToneGenerator(android.media.AudioManager.STREAM_NOTIFICATION, 80) }
        fun start() {
            toneGenerator.value
                .startTone(android.media.ToneGenerator.TONE_PROP_BEEP, 150)
        }
        /** Frees the tone generator, if a beep made one; the view model calls it once cleared. */
        fun release() {
            if (toneGenerator.isInitialized()) toneGenerator.value.release()
        }
    }

    /** The status line for a state: listening while ready, else the message of an asset error, if any. */
    fun statusFor(state: CommandResult?): String? =
        if (state is app.core2.ReadyResult) localization.getString("voice_commands_listening") else getErrorMessage(state)

    init {
        // For a static model state, only loading is flagged. No listener or observer is set up,
        // and the loader is not started.
        if (voiceState.value is StaticModelState) {
            isLoading.value = true
        } else {
            localization.addListener(this)
            refreshState()
            viewModelScope.launch(block = VoiceStateObserver(this, null))
            voiceCommands.setListener(SeldezoActivityHost(this))
            voiceCommands.start()
        }
    }

    override fun onLanguageChanged() {
        refreshState()
    }

    override fun onStringsLoaded() {
        refreshState()
    }

    /**
     * Only the three asset errors map to messages. Any other result, including null, gives null.
     */
    fun getErrorMessage(state: CommandResult?): String? {
        return if (state is AssetsMissing) {
            localization.getString("voice_commands_assets_missing")
        } else if (state is AssetsInvalid) {
            localization.getString("voice_commands_assets_invalid")
        } else if (state is AssetsDownloadError) {
            localization.getString("voice_commands_assets_download_error")
        } else {
            null
        }
    }

    fun refreshState() {
        // Each call launches a new coroutine, so every language or strings event starts another
        // load.
        viewModelScope.launch(block = VoiceCommandsLoader(this, null))
    }

    override fun onCleared() {
        super.onCleared()
        // The loader is stopped and its listener cleared so it keeps no reference to this view
        // model.
        val commands = voiceCommands
        commands.cancel()
        commands.setListener(null)
        localization.removeListener(this)
        countdownSound.release()
        // The flag is removed only if this view model marked the UI active, and resetting uiActive
        // ensures it is removed at most once.
        if (uiActive) {
            uiActive = false
            messageManager.removeFlag(MessageFlag.VOICE_COMMANDS_UI_ACTIVE)
        }
    }
}
