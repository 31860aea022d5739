package audio

/**
 * Receives the progress of a decoder that builds a wave form and feeds it packets on demand.
 * [readPacket] returns the next packet, or null when there are no more.
 */
interface WaveformDecoderListener {
    fun onDecodeStarted(decoder: AudioDecoder?, tag: Any?)
    fun readPacket(decoder: AudioDecoder?, tag: Any?): ByteArray?
    fun onDecodeProgress(decoder: AudioDecoder?, tag: Any?)
    fun onDecodeFinished(decoder: AudioDecoder?, tag: Any?)
    fun onDecodeError(decoder: AudioDecoder?, tag: Any?)
}
