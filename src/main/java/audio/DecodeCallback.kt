package audio

/**
 * Listens to a wave-form decode of one stored history item. The decoder asks for the codec
 * header first; the audio itself is handed to the decoder directly, so the header is the only
 * packet this listener supplies. An error is remembered in [failed].
 */
class DecodeCallback(
    private val owner: Any?,
    val itemId: Any?,
    val result: Any?,
    private val header: ByteArray,
    private val kind: Int
) : WaveformDecoderListener {
    private var headerRead = false

    @Volatile
    var failed = false
        private set

    override fun onDecodeStarted(decoder: AudioDecoder?, tag: Any?) {
        headerRead = false
        failed = false
    }

    override fun readPacket(decoder: AudioDecoder?, tag: Any?): ByteArray? {
        if (headerRead || header.isEmpty()) return null
        headerRead = true
        return header
    }

    override fun onDecodeProgress(decoder: AudioDecoder?, tag: Any?) {}

    override fun onDecodeFinished(decoder: AudioDecoder?, tag: Any?) {}

    override fun onDecodeError(decoder: AudioDecoder?, tag: Any?) {
        failed = true
    }
}
