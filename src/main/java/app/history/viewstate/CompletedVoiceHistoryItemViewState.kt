package app.history.viewstate

import com.seldezo.ui.history.WaveformData
import kotlinx.coroutines.flow.StateFlow

/**
 * Data class for the states of a single (completed) voice recording item in a history list.
 *
 * @property [playbackPosition] A [StateFlow] that holds the playback position of the message.
 * @property [playButtonIcon] A [StateFlow] that holds the state of the play button icon.
 */
data class CompletedVoiceHistoryItemViewState(
    val id: String,
    val timestamp: Long,
    val isIncoming: Boolean,
    val duration: String,
    val transcription: String,
    @JvmField val playButtonContentDescription: String,
    val waveformData: WaveformData?,
    val playbackPosition: StateFlow<Float>,
    val playButtonIcon: StateFlow<PlaybackState>
) : VoiceHistoryItemViewState()
