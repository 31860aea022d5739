package whisper

import io.grpc.internal.t_2
import kotlinx.coroutines.withContext
import mk.ContextScope

class WhisperContextCoroutine(
    private val context: t_2
) {

    suspend fun run() {
        // Throws ClassCastException if context.j is not a ContextScope at run time.
        withContext(
            (context.j as ContextScope).context,
            WhisperRunBlock(context, null)
        )
    }
}
