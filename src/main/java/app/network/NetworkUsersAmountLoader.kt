package app.network

import app.account3.AccountManager2
import app.clock.IntentUtils
import app.clock.TimeSource
import app.crypto.CryptoEngine
import app.customization.getCustomizationTag
import app.flags.FeatureFlags
import app.net.HttpClient
import app.ui.LogSink
import com.seldezo.ui.JsonResponseHandler
import com.seldezo.ui.ServiceFactory2
import io.valnetra.d_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Loads and emits the amount of users in a network
 *
 * Does not check if user is authenticated
 *
 * @param httpClientProvider Used to send HTTP requests
 * @param accounts Used to get current network ID and login
 * @param crypto Used to sign the requests
 * @param time Used to get the request timestamp
 * @param context Used to start coroutines
 */
class NetworkUsersAmountLoader(
    private val httpClientProvider: ServiceFactory2,
    val logger: LogSink,
    private val accounts: AccountManager2,
    private val crypto: CryptoEngine,
    private val time: TimeSource,
    private val context: CoroutineDispatcher,
) : CountFlowProvider {

    /**
     * The scope is built only when first needed, on the injected dispatcher.
     */
    val scopeLazy = lazy { CoroutineScope(context) }
    private val scope by scopeLazy

    override fun getCountFlow(): Flow<Int?> {
        // With replay = 1, a collector that subscribes after the value was emitted still receives
        // it. Without replay, an emit with no subscribers would drop the value.
        val emitter = MutableSharedFlow<Int?>(replay = 1)
        val account = accounts.getCurrent()
        val networkId = getCustomizationTag(account.customization)
        val keys = account.keys
        if (keys == null) {
            // emit suspends, so it runs in a coroutine. Without keys the request cannot be signed,
            // so null reports the failure.
            scope.launch {
                emitter.emit(null)
            }
            return emitter
        }
        val isAdminBeta = FeatureFlags.adminBeta.get()
        var path = URL_AMOUNT_TEMPLATE.replace("%network%", networkId)
        path = path.replace("%beta%", if (isAdminBeta) "beta." else "")
        if (path.isEmpty()) {
            scope.launch {
                emitter.emit(null)
            }
            return emitter
        }

        // Whole seconds of wall-clock time, for example 123456789 ms gives "123456".
        val timestamp = (time.currentTimeMillis() / 1000).toString()
        val tsParam = IntentUtils.encode(timestamp)
        val urlWithParam = "$path?ts=$tsParam"

        val client = httpClientProvider.get() as HttpClient
        // The handler gets the same emitter that is returned below, so the response reaches the
        // caller's flow.
        val listener = JsonResponseHandler(1, this, emitter)
        // The request is signed with a hex hash of the full URL
        val requestHash = crypto.bytesToHex(crypto.hash(urlWithParam.toByteArray(Charsets.UTF_8)))
        // Signing happens after the ts parameter is appended, so the URL sent must match the
        // hashed one exactly.
        val signature = keys.signer.sign(d_2.D(requestHash))
        // Caching, listener and headers are configured before sendFile so the request carries
        // them.
        client.setCaching(true)
        client.setListener(listener)
        client.setHeader("Username", account.username)
        client.setHeader("Signature", signature)
        client.sendFile(urlWithParam, null, true, true, null)
        return emitter
    }

    companion object {
        private const val URL_AMOUNT_TEMPLATE = "https://%beta%teamradio.example/api/%network%/getNetworkUsersAmount"
    }
}
