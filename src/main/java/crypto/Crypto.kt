package crypto

import app.crypto.CryptoEngine
import app.crypto.Decryptor

/**
 * The crypto engine as the voice message parser and the history decoder use it: besides the
 * engine's ids, hashes and ciphers, it decodes the Base64 text of keys and codec headers, makes a
 * message key from its raw bytes, and gives a decryptor of message data.
 */
interface Crypto : CryptoEngine {
    /** The bytes of Base64 text; null when the text is null or not Base64. */
    fun decode(text: String?): ByteArray?

    /** The message key made from its raw bytes; null when there are none or they make no valid key. */
    fun createKey(bytes: ByteArray?): CryptoKey?

    /**
     * A media key made from its raw bytes, as the history gives it with a message: it encrypts data
     * for the message and verifies the message's signatures. Null when there are no bytes or they
     * make no valid key.
     */
    fun importKey(bytes: ByteArray?): app.crypto.PublicKey2?

    /** A new decryptor of message data, or null when the engine can't make one. */
    fun createDecryptor(): Decryptor?
}
