package t7

import android.util.Base64
import app.audio2.AesPacketCipher
import app.core.AesCipher
import app.core.FileStream
import app.core.RsaKey
import app.crypto.CryptoKeys
import app.crypto.Decipher
import app.crypto.Decryptor
import app.crypto.MessageCipher
import app.crypto.PublicKey2
import com.seldezo.platform.crypto.Rsa
import crypto.Crypto
import crypto.CryptoKey
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * The app's crypto engine (see app.crypto.CryptoEngine and crypto.Crypto): ids, hashes and hex
 * and Base64 text, AES message ciphers (app.audio2.AesPacketCipher over app.core.AesCipher) and
 * RSA key pairs (app.core.RsaKey in an app.core.FileStream). The application binds one instance
 * (see app.di3.AppBindings); the plug-in environment makes its own.
 */
class CryptoImpl @Inject constructor() : Crypto {
    private val random = SecureRandom()

    /** The key pair of this client, made on first use; server keys sent for this client are decrypted with it. */
    private val clientKeys: CryptoKeys by lazy { generateKeys() }

    override fun clientId(): String = installationId

    override fun generateId(): String = UUID.randomUUID().toString()

    override fun newId(): String = UUID.randomUUID().toString()

    override fun newUumid(): String = UUID.randomUUID().toString()

    override fun newMessageId(): String = UUID.randomUUID().toString()

    override fun createId(): String = UUID.randomUUID().toString()

    override fun createUniqueId(): String = UUID.randomUUID().toString()

    override fun generateUuid(): String = UUID.randomUUID().toString()

    /** Never negative, so that callers may use it as an index modulo a size. */
    override fun nextInt(): Int = random.nextInt(Int.MAX_VALUE)

    override fun hash(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

    override fun digest(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-1").digest(data)

    override fun bytesToHex(bytes: ByteArray): String {
        val text = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            text.append(HEX[(b.toInt() shr 4) and 0xF]).append(HEX[b.toInt() and 0xF])
        }
        return text.toString()
    }

    override fun md5hex(text: String): String =
        bytesToHex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))

    /**
     * The same text always gives the same result (account records are stored under it), so the
     * text is turned one way: the hex of its SHA-256.
     */
    override fun encrypt(text: String): String = bytesToHex(hash(text.toByteArray(Charsets.UTF_8)))

    override fun decryptKey(encryptedKey: String): ByteArray? {
        val data = decode(encryptedKey) ?: return null
        return clientKeys.decryptor()?.decrypt(data)
    }

    override fun createCipher(): MessageCipher = AesPacketCipher(0)

    override fun createDecipher(): Decipher = AesPacketCipher(1)

    override fun createDecryptor(): Decryptor = AesPacketCipher(1)

    override fun keyType(): Int = RSA_KEY_TYPE

    /** A new RSA pair; the private and the public RsaKey share the one native key. */
    override fun generateKeys(): CryptoKeys {
        val rsa = Rsa()
        val keys = FileStream()
        if (rsa.generateKeyPair()) {
            keys.setPrivateKey(RsaKey(0).also { it.rsa = rsa })
            keys.setPublicKey(RsaKey(1).also { it.rsa = rsa })
        }
        return keys
    }

    override fun decode(text: String?): ByteArray? {
        if (text == null) return null
        return try {
            Base64.decode(text, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun createKey(bytes: ByteArray?): CryptoKey? {
        if (bytes == null || bytes.isEmpty()) return null
        val key = MessageKey(bytes)
        return if (key.isValid()) key else null
    }

    override fun importKey(bytes: ByteArray?): PublicKey2? {
        if (bytes == null || bytes.isEmpty()) return null
        val key = MessageKey(bytes)
        return if (key.isValid()) key else null
    }

    /**
     * A message's symmetric key: it encrypts and decrypts the message's data, signs with an HMAC
     * over it, and verifies such a signature; it is also the cipher that the message's audio is
     * decrypted with.
     */
    private class MessageKey(bytes: ByteArray) : CryptoKey, PublicKey2, app.crypto.Cipher {
        private var cipher = AesCipher(bytes)

        override fun getKey(): ByteArray? = cipher.getKey()

        override fun decrypt(data: ByteArray, offset: Int, length: Int): ByteArray? = cipher.decrypt(data, offset, length)

        override fun sign(data: ByteArray): String {
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(cipher.getKey(), "HmacSHA256"))
            return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP)
        }

        override fun decrypt(data: ByteArray): ByteArray? = cipher.decrypt(data, 0, data.size)

        override fun encrypt(data: ByteArray): ByteArray? = cipher.encrypt(data)

        override fun verify(data: ByteArray, offset: Int, length: Int, signature: String?): Boolean =
            signature != null && sign(data.copyOfRange(offset, offset + length)) == signature

        override fun isValid(): Boolean = cipher.isValid()

        override fun serialize(): String = Base64.encodeToString(cipher.getKey(), Base64.NO_WRAP)

        override fun restore(serialized: String): Boolean {
            val restored = try {
                AesCipher(Base64.decode(serialized, Base64.DEFAULT))
            } catch (e: IllegalArgumentException) {
                return false
            }
            if (!restored.isValid()) return false
            cipher = restored
            return true
        }
    }

    companion object {
        private const val HEX = "0123456789abcdef"

        /** The native library's first key type, the one its pairs are made with unless told otherwise. */
        private const val RSA_KEY_TYPE = 0

        /** The id of this installation, the same for every engine in the process. */
        private val installationId: String by lazy { UUID.randomUUID().toString() }
    }
}
