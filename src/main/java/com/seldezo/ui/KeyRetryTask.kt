package com.seldezo.ui

import app.session.ChatSession
import app.session.PublicKeyRequest

/**
 * Runs when the public key was requested again after a signature did not match. While the
 * session still has the same key, the signature is checked once more with the key that came back;
 * then the check is over (bit 0 of retryCount2), and a relogin that was held back meanwhile (bit 2)
 * runs now.
 */
class KeyRetryTask(
    @JvmField val client: ChatSession,
    @JvmField val key: String?,
    @JvmField val request: PublicKeyRequest,
    @JvmField val data: ByteArray,
    @JvmField val signature: String?,
    @JvmField val networkId: String?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        if (key != client.getSessionKey()) return
        val publicKey = request.publicKey
        if (publicKey == null) {
            client.logger.error("Can't get the public key of $networkId to check the signature again")
        } else if (publicKey.verify(data, 0, data.size, signature)) {
            client.logger.info("Signature checked with the new public key of $networkId")
        } else {
            client.logger.error("Signature still doesn't match the public key of $networkId")
        }
        val pending = client.retryCount2
        client.retryCount2 = 0
        if ((pending and 4) != 0) {
            client.reloginIfRequired()
        }
    }
}
