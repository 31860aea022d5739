/*
 * Handles one speak request. It speaks at once when ready and fails fast when init produced no
 * engine. Otherwise it stores the request as the single pending one and starts init if needed.
 */
package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.speakTask(
    owner: TtsEngine,
    text: String,
    stream: Int,
    language: String?,
    callback: ((status: SpeechStatus, message: String?) -> Unit)?,
) {
    // The replaced request's callback is saved so it can be told "canceled" after the new request
    // is placed.
    val prevCallback = owner.pendingCallback
    owner.pendingText = null
    owner.pendingStream = 0
    owner.pendingLanguage = null
    owner.pendingPriority = null
    owner.pendingCallback = null
    val isReady = (owner.ready == true)
    if (isReady) {
        if (owner.tts != null) {
            TtsEngine.speakFrom(owner, text, stream, language, callback, 0)
        } else {
            // Initialization failed earlier
            callback?.invoke(SpeechStatus.Error, "init failed earlier")
        }
    } else {
        // Queue latest request: keep only the latest
        owner.pendingText = text
        owner.pendingStream = stream
        owner.pendingLanguage = language
        owner.pendingCallback = callback
        if (owner.ready == null) {
            // Not initialized yet, initialize asynchronously
            owner.init()
        }
    }
    // Runs last, so a superseded caller hears "canceled" only after its replacement is handled.
    prevCallback?.invoke(SpeechStatus.Error, "canceled")
}
