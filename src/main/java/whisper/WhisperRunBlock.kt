package whisper

import app.whisper.WhisperBridge
import io.grpc.internal.t_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Frees the native Whisper context of [context]; WhisperContextCoroutine runs it on the context's
 * own coroutine context, the one its transcriptions run on. [completion] is the continuation that
 * the block was created for, if any; the block runs in whatever coroutine invokes it.
 */
class WhisperRunBlock(
    private val context: t_2,
    private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WhisperBridge.freeContext(context.i)
    }
}
