package invitelookup

import accountstate.AccountRepository
import app.clock.IntentUtils
import app.clock.TimeSource
import app.crypto.CryptoEngine
import app.customization.getCustomizationTag
import app.flags.FeatureFlags
import app.iap.IapNetworkManager
import app.inject.Provider2
import app.net.HttpClient
import app.query.Lookup
import app.subscription.ContactEntry
import app.subscription.NetworkInfoError
import app.ui.LogSink
import com.seldezo.ui.JsonResponseHandler
import io.valnetra.d_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Looks up the IAP information of the active account's network for the invite screen's email
 * check (app.invite3.validateEmail, through LookupInvoker).
 *
 * find(email) sends one signed request and returns a flow of a single [ContactEntry]: Success with
 * the network's IapNetworkInfo, NetworkInfoNone when the server has none, or NetworkInfoError. The
 * answer is parsed by JsonResponseHandler kind 6.
 *
 * @param httpClientProvider Gives a new HTTP client per request
 * @param logger Logs the answers (through the IapNetworkManager of the handler)
 * @param accounts Used to get the current network ID, login and signing keys
 * @param crypto Used to sign the requests
 * @param time Used to get the request timestamp
 */
class InviteLookupSource(
    private val httpClientProvider: Provider2<HttpClient>,
    private val logger: LogSink,
    private val accounts: AccountRepository,
    private val crypto: CryptoEngine,
    private val time: TimeSource
) : Lookup {

    private val networkManager = IapNetworkManager(logger)

    override fun find(variant: String): Flow<ContactEntry> {
        // The handler sends one result and closes the channel, so the flow ends after it.
        val results = Channel<ContactEntry>(1)
        val account = accounts.getCurrent()
        val keys = account.keys
        if (keys == null) {
            // Without keys the request cannot be signed.
            logger.info("(IapNetworkManagement) Error getting IAP network info: no keys")
            results.trySend(NetworkInfoError)
            results.close(null)
            return results.receiveAsFlow()
        }
        val networkId = getCustomizationTag(account.customization)
        val path = URL_NETWORK_INFO_TEMPLATE.replace("%network%", networkId)
            .replace("%beta%", if (FeatureFlags.adminBeta.get()) "beta." else "")

        // Whole seconds of uptime, as the network users amount request sends them.
        val timestamp = (time.uptimeMillis() / 1000).toString()
        val url = "$path?email=${IntentUtils.encode(variant)}&ts=${IntentUtils.encode(timestamp)}"

        val client = httpClientProvider.get()
        // The request is signed with a hex hash of the full URL, so the URL sent must match it.
        val requestHash = crypto.bytesToHex(crypto.hash(url.toByteArray(Charsets.UTF_8)))
        val signature = keys.signer.sign(d_2.D(requestHash))
        client.setCaching(true)
        client.setListener(JsonResponseHandler(6, networkManager, results))
        client.setHeader("Username", account.username)
        client.setHeader("Signature", signature)
        client.sendFile(url, null, true, true, null)
        return results.receiveAsFlow()
    }

    companion object {
        private const val URL_NETWORK_INFO_TEMPLATE = "https://%beta%teamradio.example/api/%network%/getIapNetworkInfo"
    }
}
