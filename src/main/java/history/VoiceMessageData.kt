package history

import app.crypto.Cipher

/**
 * A voice message as the server describes it, before its audio is stored in history: who sent it
 * and when, its history and message ids, the codec with its header, and the key that the audio
 * packets and the codec header are encrypted with (null when they are sent plain).
 */
class VoiceMessageData {
    /** The sender's username; null or empty for a message without an author. */
    var author: String? = null

    /** The sender's full name, shown instead of the username when it is not empty. */
    var authorFullName: String? = null

    /** The server's id of the message. */
    var messageId: String? = null

    /** The id of the message in the conversation's history; negative when it has none. */
    var historyId: Long = -1L

    /** When the message was sent, in milliseconds. */
    var time: Long = 0L

    /** When the message was received here, in milliseconds. */
    var receivedTime: Long = 0L

    /** The name of the audio codec. */
    var codec: String? = null

    /** The codec's header bytes, encrypted with [key] when there is one. */
    var codecHeader: ByteArray? = null

    /** The cipher of the audio packets and the codec header; null when they are not encrypted. */
    var key: Cipher? = null

    /** The length of one audio packet in milliseconds; 0 or less when not given. */
    var frameDuration: Int = 0

    /** The length of the whole message in milliseconds. */
    var duration: Int = 0

    /** Whether the sender marked the message high priority. */
    var highPriority: Boolean = false
}
