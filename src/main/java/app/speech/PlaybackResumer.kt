/*
 * Restarts the last text from the current offset, but only while playing and only when a last text
 * exists.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.playbackResumer(
    owner: TtsEngine,
) {
    if (owner.mutableState.value != PlaybackState.Playing) return
    val lastText = owner.lastText ?: return
    TtsEngine.speakFrom(owner, lastText, owner.lastStream, owner.lastLanguage, owner.doneCallback, owner.currentOffset)
}
