/*
 * Sends signed invite requests over HttpClient for the current user. sendInvite serializes the
 * payload to JSON, signs the hex form of its hash and sends that body. inviteUser signs the hex
 * hash of the URL itself and sends no body. Both read the URL from the group customization for the
 * current language and stop early when it is missing or the user has no key pair. Replies go
 * through InviteResponseCallback, whose mode decides whether callers get error responses or null.
 */
package app.invite3

import com.seldezo.invitecoworker.InviteResponse

import app.net.HttpClient
import app.plugins2.PlugInEnvironment
import app.ui2.InviteSender
import app.ui2.TextFields

import io.valnetra.d_2

class InviteClient(@JvmField val environment: PlugInEnvironment) : InviteSender {
    override fun <T : TextFields> sendInvite(payload: T, resendUsername: String?, callback: (InviteResponse) -> Unit) {
        // resendUsername picks the URL here and, further down, whether the body goes through sendBytes
        // or postBytes.
        val inviteUrl = environment.groups.getCustomization().getAltValue(resendUsername, environment.languageManager.getLanguageCode())
        // For a null or empty URL the callback gets an error response with code 1 at once, and no
        // request is made.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            val errorResponse = InviteResponse("empty invite url", 1, null)
            callback.invoke(errorResponse)
            return
        }

        val crypt = environment.downloader
        val json = environment.timeline.toJson(payload, payload.javaClass)
        // A null JSON string becomes empty. The same d_2.D result is hashed here and sent below,
        // so the signature covers exactly the bytes sent.
        val bytes = d_2.D(json ?: "")
        val sha256 = crypt.hash(bytes)

        val keyPairContainer = environment.database
        val currentUser = keyPairContainer.getCurrent()
        val keyPair = currentUser.keys
        // A user without a key pair gets the same immediate code-1 error as an empty URL.
        if (keyPair == null) {
            val errorResponse = InviteResponse("null rsa key pair", 1, null)
            callback.invoke(errorResponse)
            return
        }

        // Sign the hex digest of the request body with the user's key pair
        val base64 = crypt.bytesToHex(sha256)
        val signerKey = keyPair.getSigner()
        val signatureBytes = d_2.D(base64)
        val signature = signerKey.sign(signatureBytes)

        val schedulingResult = environment.events.get()
        // The cast throws ClassCastException if events yields anything other than an HttpClient.
        val requestBuilder = schedulingResult as HttpClient
        requestBuilder.setCaching(true)
        requestBuilder.setHeader("Signature", signature)
        requestBuilder.setHeader("Username", currentUser.username)
        requestBuilder.setHeader("Accept-Language", environment.languageManager.getLanguageCode())
        // Mode 0 parses the whole body and reports failures as InviteResponse values; this lambda
        // drops any null before it reaches the caller.
        val listener = InviteResponseCallback(this, { response -> response?.let(callback) }, 0)
        requestBuilder.setListener(listener)

        if (resendUsername != null) {
            requestBuilder.sendBytes(inviteUrl, bytes, "application/json", null, true, true, null)
        } else {
            requestBuilder.postBytes(inviteUrl, bytes, "application/json", null, true, true, null, false)
        }
    }

    override fun inviteUser(username: String, callback: (InviteResponse?) -> Unit) {
        val inviteUrl = environment.groups.getCustomization().getAltMessage(username, environment.languageManager.getLanguageCode())
        // Unlike sendInvite, the early exits here report null instead of an error response.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            callback.invoke(null)
            return
        }

        // Sign the hex digest of the URL with the user's key pair
        val crypt = environment.downloader
        // With no request body, the URL string itself is hashed and signed.
        val tokenBytes = d_2.D(inviteUrl)
        val sha256 = crypt.hash(tokenBytes)
        val base64 = crypt.bytesToHex(sha256)

        val keyPairContainer = environment.database
        val currentUser = keyPairContainer.getCurrent()
        val keyPair = currentUser.keys
        if (keyPair == null) {
            callback.invoke(null)
            return
        }

        val signerKey = keyPair.getSigner()
        val base64Bytes = d_2.D(base64)
        val signature = signerKey.sign(base64Bytes)

        val schedulingResult = environment.events.get()
        val requestBuilder = schedulingResult as HttpClient
        requestBuilder.setCaching(true)
        requestBuilder.setHeader("Signature", signature)
        requestBuilder.setHeader("Accept", "application/json")
        requestBuilder.setHeader("Username", currentUser.username)
        requestBuilder.setHeader("Accept-Language", environment.languageManager.getLanguageCode())
        // Mode 1 receives the caller's callback unwrapped, so HTTP failures and unreadable replies
        // reach it as null.
        val listener = InviteResponseCallback(this, callback, 1)
        requestBuilder.setListener(listener)

        requestBuilder.sendFile(inviteUrl, null, true, true, null)
    }
}
