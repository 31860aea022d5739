package whisper

import hk.p0_2
import io.grpc.internal.t_2
import mk.ContextScope

class WhisperContextCoroutine(
    private val context: t_2
) {

    suspend fun run() {
        // Throws ClassCastException if context.j is not a ContextScope at run time.
        p0_2.y(
            (context.j as ContextScope).context,
            WhisperRunBlock(context, null)
        )
    }
}
