package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resumePlaybackTask(
    utteranceId: String?,
    owner: TtsEngine,
) {
    // Ignores stale utterances; ids are compared by their string form.
    if (utteranceId == owner.currentUtteranceId?.toString()) {
        owner.timeoutJob?.cancel()
        owner.timeoutJob = null
        owner.mutableState.value = PlaybackState.Playing
    }
}
