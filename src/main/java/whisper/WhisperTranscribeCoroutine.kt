/*
 * Runs a blocking WhisperLib transcription for context.i on the given samples and prompt, using a
 * thread count based on the CPU count, then joins all resulting text segments in index order.
 */
package whisper

import com.drasara.whisper.WhisperLib
import fi.Badge
import io.grpc.internal.t_2
import java.io.BufferedReader
import java.io.FileReader

class WhisperTranscribeCoroutine(
    private val context: t_2,
    private val samples: FloatArray,
    private val prompt: String
) {
    fun run(): String {
        // require throws IllegalArgumentException when context.i is 0, before any WhisperLib call
        // is made.
        require(context.i != 0L)

        // Falls back to the processor count minus four when /proc/cpuinfo can't be read or parsed
        fun cpuCountFromProcCpuinfo(): Int = try {
            val lines = BufferedReader(FileReader("/proc/cpuinfo")).useLines { it.toList() }
            Badge.coreCount(Badge(lines))
        } catch (e: Exception) {
            (Runtime.getRuntime().availableProcessors() - 4).let { if (it < 0) 0 else it }
        }

        // Clamped to at least 2: for example, 4 processors with unreadable cpuinfo gives 4 - 4 =
        // 0, which becomes 2.
        val numThreads = cpuCountFromProcCpuinfo().let {
            if (it < 2) 2 else it
        }
        WhisperLib.fullTranscribe(context.i, numThreads, samples, prompt)
        val textCount = WhisperLib.getTextSegmentCount(context.i)
        return buildString {
            for (i in 0 until textCount) {
                append(WhisperLib.getTextSegment(context.i, i))
            }
        }
    }
}
