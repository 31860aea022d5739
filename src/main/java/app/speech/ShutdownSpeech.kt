package app.speech

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.shutdownSpeech(
    owner: TtsEngine,
) {
    // reset runs before the engine is released.
    TtsEngine.reset(owner)
    owner.tts?.let { engine ->
        // The listener is detached before shutdown so that later callbacks no longer reach this
        // engine.
        engine.setOnUtteranceProgressListener(null)
        engine.shutdown()
    }
    // With tts null, rate and pause calls skip the engine. Uninitialized plus ready false means a
    // new init is required.
    owner.tts = null
    owner.mutableState.value = PlaybackState.Uninitialized
    owner.ready = false
}
