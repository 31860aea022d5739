package app.speech

import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.initializeTask(
    owner: TtsEngine,
) {
    // Proceeds only while ready is null. Once init has reported, even a failure, later calls
    // return here.
    if (owner.ready != null) return
    owner.mutableState.value = PlaybackState.Initializing
    val engineHolder = kotlin.jvm.internal.Ref.ObjectRef<TextToSpeech?>()
    val listener = InitListener(owner, engineHolder)
    // The listener reads the engine from the holder once initialization finishes
    engineHolder.element = TextToSpeech(owner.context, listener)
}
