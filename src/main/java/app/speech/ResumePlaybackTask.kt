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

/**
 * [resumePlaybackTask] as the coroutine body that SpeechProgressListener.onStart launches on the
 * engine's scope: the block gets the scope and its continuation, as a launched block does.
 */
class ResumePlaybackTask(
    private val utteranceId: String?,
    private val owner: TtsEngine,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val block: suspend () -> Unit = { (scope as CoroutineScope).resumePlaybackTask(utteranceId, owner) }
        return (block as (kotlin.coroutines.Continuation<Unit>) -> Any?).invoke(continuation as kotlin.coroutines.Continuation<Unit>)
    }
}
