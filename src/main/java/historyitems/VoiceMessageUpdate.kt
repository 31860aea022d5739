package historyitems

/**
 * A change to a voice message of the history: the audio that arrived for it. The history applies
 * it when the update is added.
 */
open class VoiceMessageUpdate(@JvmField val message: VoiceMessage) {
    var codec: String? = null
        private set
    var codecHeader: ByteArray? = null
        private set
    var packets: List<ByteArray?>? = null
        private set
    var frameDuration: Int = 0
        private set

    fun setAudio(codec: String?, codecHeader: ByteArray?, packets: List<ByteArray?>?, frameDuration: Int) {
        this.codec = codec
        this.codecHeader = codecHeader
        this.packets = packets
        this.frameDuration = frameDuration
    }

    /** Stores the audio of this update in the message. */
    fun applyTo(target: VoiceMessage = message) {
        target.codec = codec
        target.codecHeader = codecHeader
        target.packets = packets
        target.frameDuration = frameDuration
    }
}
