/*
 * Ends the current utterance only when the id matches, so ids of older utterances are ignored.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.speechErrorTask(
    utteranceId: String,
    owner: TtsEngine,
    status: SpeechStatus,
    utteranceId2: String?,
) {
    if (utteranceId == owner.currentUtteranceId?.toString()) {
        owner.timeoutJob?.cancel()
        owner.timeoutJob = null
        val callback = owner.doneCallback
        // Cleared before the call, so the callback fires once.
        owner.doneCallback = null
        owner.currentUtteranceId = null
        owner.mutableState.value = PlaybackState.Idle
        callback?.invoke(status, utteranceId2)
    }
}
