/*
 * Incoming voice message: extends Message2 with codec, encryption key, header, byte count,
 * identifiers, and completion and AGC flags.
 */
package app.messages

import app.contacts.ChannelUser
import app.crypto.Cipher

interface VoiceInMessage : Message2 {
    val isEncrypted: Boolean
    val codecId: Int
    val isComplete: Boolean
    val timestamp2: Long
    val header: ByteArray?
    val byteCount: Long
    val conversations: ChannelUser?
    val uid: String?
    val uumid: String?
    val key: Cipher?
    val language: String?
    val position: Int
    val isAgcUsed: Boolean
}
