package repository

import app.account3.AccountManager2
import app.clock.IntentUtils
import app.clock.TimeSource
import app.crypto.CryptoEngine
import app.customization.getCustomizationTag
import app.flags.FeatureFlags
import app.iap.IapSupportRepository
import app.iap3.ProductCategory
import app.iap3.ServerFailure
import app.net.HttpClient
import app.ui.LogSink
import com.seldezo.ui.JsonResponseHandler
import com.seldezo.ui.ServiceFactory2
import io.valnetra.d_2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Submits the IAP support ticket of a category for the current account and emits the server's
 * answer as one SupportFormResult (parsed by JsonResponseHandler kind 5), then ends.
 *
 * Does not check if user is authenticated
 *
 * @param httpClientProvider Used to send HTTP requests
 * @param logger Logs the answers (through the handler)
 * @param accounts Used to get current network ID, login and signing keys
 * @param crypto Used to sign the requests
 * @param time Used to get the request timestamp
 */
class ThrottleRepository(
    private val httpClientProvider: ServiceFactory2,
    logger: LogSink,
    private val accounts: AccountManager2,
    private val crypto: CryptoEngine,
    private val time: TimeSource
) : IapSupportRepository(logger), app.throttle.ThrottleRepository {

    override fun observe(category: ProductCategory): Flow<Any?> = callbackFlow {
        val account = accounts.getCurrent()
        val keys = account.keys
        if (keys == null) {
            // Without keys the request cannot be signed, so the ticket fails.
            logger.error("(IapSupportRepository) Error submitting ticket: no keys")
            trySend(ServerFailure(500))
            close(null)
        } else {
            val networkId = getCustomizationTag(account.customization)
            val path = URL_SUPPORT_TICKET_TEMPLATE.replace("%network%", networkId)
                .replace("%beta%", if (FeatureFlags.adminBeta.get()) "beta." else "")

            // Whole seconds of wall-clock time, as the network users amount request sends them.
            val timestamp = (time.currentTimeMillis() / 1000).toString()
            val url = "$path?category=${IntentUtils.encode(category.toString())}&ts=${IntentUtils.encode(timestamp)}"

            val client = httpClientProvider.get() as HttpClient
            // The request is signed with a hex hash of the full URL, so the URL sent must match it.
            val requestHash = crypto.bytesToHex(crypto.hash(url.toByteArray(Charsets.UTF_8)))
            val signature = keys.signer.sign(d_2.D(requestHash))
            client.setCaching(true)
            // The handler sends one result to this flow's channel and closes it.
            client.setListener(JsonResponseHandler(5, this@ThrottleRepository, channel))
            client.setHeader("Username", account.username)
            client.setHeader("Signature", signature)
            client.sendFile(url, null, true, true, null)
        }
        awaitClose()
    }

    companion object {
        private const val URL_SUPPORT_TICKET_TEMPLATE = "https://%beta%teamradio.example/api/%network%/submitIapSupportTicket"
    }
}
