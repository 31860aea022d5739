package app.whisper

import com.drasara.whisper.WhisperLib

/** Speech-to-text calls on a Whisper context, through the native Whisper library. */
object WhisperBridge {
    /** Transcribes 16 kHz mono samples in [-1, 1]; [language] null detects it. The segments are joined. */
    @JvmStatic
    fun transcribe(contextPtr: Long, samples: FloatArray, language: String?): String {
        val threads = Runtime.getRuntime().availableProcessors().coerceIn(1, 4)
        WhisperLib.fullTranscribe(contextPtr, threads, samples, language)
        val count = WhisperLib.getTextSegmentCount(contextPtr)
        val text = StringBuilder()
        for (i in 0 until count) {
            text.append(WhisperLib.getTextSegment(contextPtr, i))
        }
        return text.toString().trim()
    }

    /** Stops a transcription that runs on [contextPtr]. */
    @JvmStatic
    fun cancelTranscribe(contextPtr: Long) = WhisperLib.cancelTranscribe(contextPtr)

    /** Releases the context; it may not be used afterwards. */
    @JvmStatic
    fun freeContext(contextPtr: Long) = WhisperLib.freeContext(contextPtr)
}
