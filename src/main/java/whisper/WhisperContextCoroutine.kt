package whisper

import io.grpc.internal.t_2
import kotlinx.coroutines.withContext
import mk.e_2

class WhisperContextCoroutine(
    private val context: t_2
) {

    suspend fun run() {
        // Throws ClassCastException if context.j is not an e_2 at run time.
        withContext(
            (context.j as e_2).h,
            WhisperRunBlock(context, null)
        )
    }
}
