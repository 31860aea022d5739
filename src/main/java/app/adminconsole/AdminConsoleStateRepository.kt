/*
 * Requests the admin console state for the current account and returns a flow with a replay of one
 * that receives the outcome. When d_2.w maps the account's server URL to a host and the account
 * has keys, a signed request goes out through an HttpClient whose listener, a ResponseCallback,
 * holds that flow. Otherwise an idle state is emitted from a coroutine on a lazily built scope.
 */
package app.adminconsole

import app.account.ResponseCallback
import app.account3.AccountManager2
import app.adminconsole.model.BenefitsResult
import app.clock.Clock
import app.crypto.CryptoEngine
import app.flags.FeatureFlags
import app.net.HttpClient
import app.ui.LogSink
import com.seldezo.ui.ServiceFactory2
import io.valnetra.d_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AdminConsoleStateRepository(
    private val httpClientProvider: ServiceFactory2,
    private val mainDispatcher: CoroutineDispatcher,
    private val logger: LogSink,
    private val crypto: CryptoEngine,
    private val accounts: AccountManager2
) : AdminConsoleStates {
    /**
     * SupervisorJob stops one failed emit coroutine from cancelling its siblings on the shared
     * scope.
     */
    private val scope: Lazy<CoroutineScope> = lazy {
        CoroutineScope(mainDispatcher + SupervisorJob())
    }

    override fun observeState(): Flow<BenefitsResult> {
        // A replay of one lets a collector that subscribes after the launched emit still see the
        // emitted state.
        val result = MutableSharedFlow<BenefitsResult>(replay = 1)
        val account = accounts.getCurrent()
        val serverDomain = account.serverUrl
        if (serverDomain != null) {
            val nzApiHost = d_2.w(serverDomain) as String?
            if (nzApiHost != null) {
                val safeKeys = account.keys
                if (safeKeys == null) {
                    getScope().launch { NotSignedInStateEmitter(result).emitState() }
                    return result
                }

                var asoEmailLink = "https://" + nzApiHost
                // With the adminBeta flag on, a non-beta host is redirected by text replace, so
                // teamradio.example becomes beta.teamradio.example; other hosts stay unchanged.
                if (FeatureFlags.adminBeta.get()) {
                    if (!nzApiHost.startsWith("beta.")) {
                        asoEmailLink = asoEmailLink.replace("teamradio.example", "beta.teamradio.example")
                    }
                }

                // Time stamp in seconds.
                val tsSeconds = Clock.now() / 1000
                asoEmailLink += "/api/sendAdminAsoEmail?ts=$tsSeconds"

                val sender = httpClientProvider.get() as HttpClient
                sender.setCaching(true)

                // The callback receives the result flow, so replies to this request can reach the
                // caller.
                val onAsoEmailResponse = ResponseCallback(sender, this, 3, result)
                // The link's hash, as hex, is signed with the account's key.
                val asoEmailLinkString = d_2.D(asoEmailLink)
                val signString = crypto.bytesToHex(crypto.hash(asoEmailLinkString))
                val signature = safeKeys.signer.sign(d_2.D(signString))
                sender.setHeader("Username", accounts.getCurrent().username)
                sender.setHeader("Signature", signature)
                sender.setListener(onAsoEmailResponse)
                sender.sendFile(asoEmailLink, null, true, true, null)
                return result
            }
        }
        // Reached when the account has no server URL or d_2.w yields null.
        getScope().launch { SignedOutStateEmitter(result).emitState() }
        return result
    }

    fun getScope(): CoroutineScope {
        return scope.value
    }
}
