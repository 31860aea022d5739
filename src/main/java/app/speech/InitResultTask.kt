/*
 * Applies the result of engine initialization to the owner. On success it installs the progress
 * listener, the rate and the engine, then replays the queued request. On failure it clears the
 * queue and fails the queued callback.
 */
package app.speech

import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.initResultTask(
    engineHolder: kotlin.jvm.internal.Ref.ObjectRef<TextToSpeech?>,
    status: Int,
    owner: TtsEngine,
) {
    // Returns quietly when the holder was never filled.
    val engine = engineHolder.element ?: return
    if (status == TextToSpeech.SUCCESS) {
        engine.setOnUtteranceProgressListener(SpeechProgressListener(owner))
        owner.ready = true
        engine.setSpeechRate(owner.rate.toFloat())
        owner.tts = engine
        owner.mutableState.value = PlaybackState.Idle
        val text = owner.pendingText
        if (text != null) {
            val priority = owner.pendingPriority
            // A pending priority holds the queued text as Paused instead of speaking it.
            if (priority != null) {
                owner.mutableState.value = PlaybackState.Paused
            } else {
                val stream = owner.pendingStream
                val language = owner.pendingLanguage
                val callback = owner.pendingCallback
                owner.pendingText = null
                owner.pendingStream = 0
                owner.pendingLanguage = null
                owner.pendingCallback = null
                TtsEngine.speakFrom(owner, text, stream, language, callback, 0)
            }
        }
    } else {
        val callback = owner.pendingCallback
        // ready becomes true even on failure while tts stays null, so later speakTask calls take
        // the "init failed earlier" path.
        owner.ready = true
        owner.mutableState.value = PlaybackState.Error
        owner.pendingText = null
        owner.pendingStream = 0
        owner.pendingLanguage = null
        owner.pendingPriority = null
        owner.pendingCallback = null
        callback?.invoke(SpeechStatus.Error, "init failed")
    }
}
