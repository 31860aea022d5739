package audio

/** Audio format details. */
interface AudioMetrics {
    /** Samples per second. */
    fun getSampleRate(): Int

    /** Channel count. */
    fun getChannelCount(): Int

    /** Bits per sample. */
    fun getBitDepth(): Int

    /** Buffer size. */
    fun getBufferSize(): Int
}
