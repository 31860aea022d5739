/*
 * Requests the current account's network invite link with a signed, timestamped URL and returns a
 * replaying shared flow that a JSON response handler fills in later. The flow is created first and
 * passed to the handler before the request is sent, so results arrive asynchronously after
 * inviteLinks returns. If the account has no network URL, d_2.w yields no host, or the account has
 * no keys, no request is made and the flow only receives a loading result, launched on the
 * fetcher's own scope.
 */
package invite

import app.account3.AccountManager2
import com.seldezo.ui.JsonResponseHandler
import cryptography.CryptoEngine
import app.flags.FeatureFlags
import invitestate.InviteLinkLoading
import app.invite2.InviteLinkResult
import io.valnetra.d_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.ui.LogSink
import providers.HttpClientProvider
import app.clock.Clock

class InviteLinkFetcher(
    private val httpClientProvider: HttpClientProvider,
    private val accounts: AccountManager2,
    private val crypto: CryptoEngine,
    mainDispatcher: CoroutineDispatcher,
    val logger: LogSink,
) : LinkSource {

    val scope = CoroutineScope(mainDispatcher)

    /** The same fetcher running its loads on the dispatcher of [appScope], as the view model factory hands it. */
    constructor(httpClientProvider: HttpClientProvider, accounts: AccountManager2, crypto: CryptoEngine,
                appScope: CoroutineScope, logger: LogSink) : this(httpClientProvider, accounts, crypto,
        appScope.coroutineContext[kotlin.coroutines.ContinuationInterceptor] as? CoroutineDispatcher
            ?: kotlinx.coroutines.Dispatchers.Main, logger)

    override fun inviteLinks(): Flow<InviteLinkResult> {
        // With replay of 1, a collector that subscribes after a result is emitted still receives
        // the latest one.
        val flow = MutableSharedFlow<InviteLinkResult>(replay = 1)

        val account = accounts.getCurrent()

        val network = account.networkUrl
        if (network != null) {
            val host: String? = d_2.w(network) as String?
            if (host != null) {

                val keys = account.keys
                if (keys != null) {

                    val useBeta = FeatureFlags.adminBeta.get()
                    // The rewrite applies only when the flag is on and the host is not already a
                    // beta host, so api.teamnet.example becomes api.beta.teamnet.example but
                    // api.beta.teamnet.example stays unchanged.
                    val networkToUse = if (useBeta && !host.contains(".beta.")) {
                        host.replace("teamnet.example", "beta.teamnet.example")
                    } else {
                        host
                    }
                    // The timestamp is Clock.now() integer-divided by 1000. The finished URL is
                    // hashed below, so the query string must be final before signing.
                    val url = "https://$networkToUse/api/getNetworkInviteLink?ts=${Clock.now() / 1000L}"

                    val httpClient = httpClientProvider.get()
                    httpClient.setCaching(true)
                    val handler = JsonResponseHandler(
                        4,
                        this,
                        flow
                    )

                    // Calculate signature
                    val fileName = url
                    val sha: ByteArray = crypto.hash(d_2.D(fileName))
                    val shaBase64: String = crypto.bytesToHex(sha)

                    val rsa = keys.getPrivateKey()
                    // The signature covers the hex text of the URL hash, not the raw hash bytes.
                    val signature: String = rsa.sign(d_2.D(shaBase64))

                    // Send http request

                    httpClient.setHeader("Username", accounts.getCurrent().username)
                    httpClient.setHeader("Signature", signature)
                    httpClient.setListener(handler)
                    httpClient.sendFile(url, null, true, true, null)
                    return flow
                }
            }
        }
        // Reached only when a prerequisite is missing, because the request path returns the flow
        // early.
        scope.launch {
            flow.emit(InviteLinkLoading)
        }
        return flow
    }
}
