/*
 * Speaks the text that pauseSpeech saved, from its saved offset or 0, after clearing every pending
 * field.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.resumeSpeech(
    owner: TtsEngine,
) {
    // While initializing, only the saved offset is dropped; the pending text stays for a later
    // resume.
    if (owner.mutableState.value == PlaybackState.Initializing) {
        owner.pendingPriority = null
        return
    }
    val text = owner.pendingText ?: return
    val stream = owner.pendingStream
    val language = owner.pendingLanguage
    val offset = owner.pendingPriority ?: 0
    val callback = owner.pendingCallback
    owner.pendingText = null
    owner.pendingStream = 0
    owner.pendingLanguage = null
    owner.pendingPriority = null
    owner.pendingCallback = null
    TtsEngine.speakFrom(owner, text, stream, language, callback, offset)
}
