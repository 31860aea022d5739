package app.history.viewstate

import kotlinx.coroutines.flow.Flow

/**
 * Data class for a voice message that is still being recorded.
 *
 * @property [duration] The duration when the row was built.
 * @property [durationFlow] The duration as it grows while the recording goes on.
 */
data class PendingVoiceHistoryItemViewState(
    val id: String,
    val timestamp: Long,
    val isIncoming: Boolean,
    val duration: String,
    val durationFlow: Flow<String>
) : VoiceHistoryItemViewState()
