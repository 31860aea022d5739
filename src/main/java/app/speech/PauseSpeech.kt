package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.pauseSpeech(
    owner: TtsEngine,
) {
    // A non-null pendingPriority means a pause is already in effect. A second pause must not
    // overwrite the saved position.
    if (owner.pendingPriority != null) return
    // The current offset is saved here. resumeSpeech later uses it as the start position.
    owner.pendingPriority = owner.currentOffset
    // The last utterance is copied only when nothing is pending, so an earlier queued request is
    // not overwritten. If nothing was spoken, the state is left unchanged.
    if (owner.pendingText == null && owner.lastText != null) {
        owner.pendingText = owner.lastText
        owner.pendingStream = owner.lastStream
        owner.pendingLanguage = owner.lastLanguage
        owner.pendingCallback = owner.doneCallback
        // The stop() result is ignored, and the state becomes Paused regardless.
        owner.tts?.stop()
        owner.mutableState.value = PlaybackState.Paused
    }
}
