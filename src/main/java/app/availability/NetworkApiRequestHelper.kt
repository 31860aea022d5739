/*
 * Builds request URLs for an endpoint on a named network and signs request bytes with the key
 * pair's signer. getPath fills a URL template whose order of network and endpoint depends on
 * useNewEndpointSchema, and adds a beta host prefix when the adminBeta flag is on.
 */
package app.availability

import app.account3.Account2
import app.crypto.CryptoEngine
import app.crypto.CryptoKeys
import app.flags.FeatureFlags

data class NetworkApiRequestHelper(
    val endpoint: String,
    val account: Account2,
    val networkName: String,
    val crypto: CryptoEngine,
    val rsaKeyPair: CryptoKeys,
    val useNewEndpointSchema: Boolean
) {

    // The newer schema puts the endpoint before the network name.
    fun getPath(): String {
        // With endpoint "/channels" and network "acme", the new schema ends in
        // networks/channels/acme and the old one in acme/channels; the endpoint is inserted as
        // given, so it supplies its own leading slash.
        return if (useNewEndpointSchema) {
            "https://%beta%teamradio.example/api/v1/networks%endpoint%/%network%"
                .replace("%beta%", if (FeatureFlags.adminBeta.get()) "beta." else "")
                .replace("%endpoint%", endpoint)
                .replace("%network%", networkName)
        } else {
            "https://%beta%teamradio.example/api/v1/%network%%endpoint%"
                .replace("%beta%", if (FeatureFlags.adminBeta.get()) "beta." else "")
                .replace("%network%", networkName)
                .replace("%endpoint%", endpoint)
        }
    }

    /**
     * The flag is read on each call, so results can differ between calls.
     */
    fun buildUrl(): String = getPath()

    fun signPayload(bs: ByteArray): String = createSignature(bs)

    fun createSignature(bs: ByteArray): String {
        // The signer gets the hex text of the digest, not the raw bytes.
        val message = crypto.bytesToHex(crypto.digest(bs))
        return rsaKeyPair.signer.sign(
            io.valnetra.d_2.D(message)
        )
    }

    override fun toString(): String {
        return "SeldezoWorkApiRequestHelper(endpoint=" + endpoint + ", account=" + account + ", networkName=" +
            networkName + ", crypto=" + crypto + ", rsaKeyPair=" + rsaKeyPair + ", useNewEndpointSchema=" +
            useNewEndpointSchema + ")"
    }
}
