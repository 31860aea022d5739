package testing

import app.crypto.PrivateKey2
import app.crypto.PublicKey2

/**
 * A key that signs and verifies with one shared secret, as a user's or a channel's key pair does
 * with two (the app's native RSA is missing under the JVM).
 */
class MacKey : PrivateKey2, PublicKey2 {
    override fun sign(data: ByteArray): String = android.util.Base64.encodeToString(mac(data, 0, data.size), android.util.Base64.NO_WRAP)
    override fun verify(data: ByteArray, offset: Int, length: Int, signature: String?): Boolean =
        signature == android.util.Base64.encodeToString(mac(data, offset, length), android.util.Base64.NO_WRAP)
    private fun mac(data: ByteArray, offset: Int, length: Int): ByteArray =
        javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(ByteArray(32) { 7 }, "HmacSHA256")) }.run { update(data, offset, length); doFinal() }
    override fun decrypt(data: ByteArray): ByteArray? = null
    override fun encrypt(data: ByteArray): ByteArray? = null
    override fun isValid(): Boolean = true
    override fun serialize(): String = "mac"
    override fun restore(serialized: String): Boolean = false
}
