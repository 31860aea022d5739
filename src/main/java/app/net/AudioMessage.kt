package app.net

import crypto.CryptoKeys
import crypto.PublicKey2

/**
 * AudioMessage represents a single audio message.
 */
interface AudioMessage {
    /**
     * Takes its values from another message, unlike clone, which returns a new instance.
     */
    fun copyFrom(from: AudioMessage)
    fun clone(): AudioMessage

    /**
     * Writes message data.
     * @param data Data buffer.
     * @param offset Starting offset in buffer.
     * @param length Number of bytes to write.
     */
    fun write(data: ByteArray?, offset: Int, length: Int)

    /**
     * Returns message path, or null.
     */
    val path: String?

    /**
     * Returns message hash as a string.
     */
    val hash: String?

    /**
     * Returns message header as a byte array, or null.
     */
    val header: ByteArray?

    /**
     * Returns stream ID as a string.
     */
    val streamId: String?

    /**
     * Returns message channel name.
     */
    val channel: String?

    /**
     * Returns message state.
     */
    val state: Int

    /**
     * Returns session ID for this message.
     */
    val sessionId: String?

    /**
     * Returns content offset.
     */
    val contentOffset: Int

    /**
     * Returns content type ID as an integer.
     */
    val contentType: Int

    /**
     * Returns message text.
     */
    val messageText: String?

    /** The text of a text reply (content type 0). */
    fun toText(): String? = messageText
    /** The body of a data packet: its payload. */
    fun body(): ByteArray? = payload

    /** Whether the message could not be parsed: its state (the bytes still expected) went negative. */
    fun hasError(): Boolean = state < 0

    /**
     * Returns audio data.
     */
    val `data`: ByteArray?

    /**
     * Returns duration.
     */
    val duration: Int

    /**
     * Returns the user name for this message, or null.
     */
    val username: String?

    /**
     * Returns the recipient of this message, or null.
     */
    val recipient: String?

    /**
     * Returns true when the message is done.
     */
    val isDone: Boolean

    /**
     * Returns true when the message is encrypted.
     */
    val isEncrypted: Boolean

    /**
     * Returns audio message payload.
     */
    val payload: ByteArray?

    /**
     * Returns priority value.
     */
    val priority: Int

    /**
     * @param key Key to verify against.
     * @return true if verification succeeds.
     */
    fun verifyKey(key: PublicKey2?): Boolean

    /**
     * Returns message tag as a string.
     */
    val tag: String?

    /**
     * Sets key pair.
     */
    fun setKeyPair(keyPair: CryptoKeys?)

    /**
     * Returns sequence number.
     */
    val sequence: Int

    /**
     * Returns true if message was sent.
     */
    val isSent: Boolean

    /**
     * Returns true while recording.
     */
    val isRecording: Boolean

    /**
     * Returns how many times resending was attempted.
     */
    val retryCount: Int
}
