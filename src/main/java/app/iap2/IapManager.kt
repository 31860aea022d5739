package app.iap2

import app.account3.AccountManager2
import app.analytics.KeyedAnalyticsSink
import app.crypto.CryptoEngine
import app.localization.LocalizedStrings
import app.ui.LogSink
import app.ui.UiManager
import com.seldezo.ui.ServiceFactory2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import le.e_2

/** Manages IAP billing: submits purchases and reports cancellations. */
class IapManager(
    /** Billing API. */
    internal val iap: e_2<BillingApi>,
    context: CoroutineDispatcher,
    /** [AccountManager2] instance. */
    internal val accounts: AccountManager2,
    /** [LogSink] instance. */
    internal val logger: LogSink,
    /** [CryptoEngine] instance. */
    internal val crypto: CryptoEngine,
    /** [UiManager] instance */
    internal val uiManager: UiManager,
    /** [LocalizedStrings] instance */
    internal val languageManager: LocalizedStrings,
    /** [ServiceFactory2] instance. */
    internal val httpClientProvider: ServiceFactory2,
    /** [KeyedAnalyticsSink] instance. */
    internal val analytics: KeyedAnalyticsSink,
): IapInitializer {

    /**
     * Only the first call starts the purchase-update collector. Every call starts another
     * cancellation logger.
     */
    override fun init() {
        scope.launch {
            // Submits purchase updates to the server; started only once.
            if (initialized) {
                return@launch
            }
            // Set before collecting, because collect suspends for as long as the flow keeps
            // running.
            initialized = true

            iap.get().purchaseUpdates.collect(
                BillingSubmitter(
                    this@IapManager,
                    0
                )
            )
        }

        scope.launch {
            // Logs billing cancellation requests.
            iap.get().purchasesFlow.collect(BillingSubmitter(this@IapManager, 1))
        }
    }

    private var initialized = false
    /**
     * All collectors run on the dispatcher passed to the constructor.
     */
    private val scope = CoroutineScope(context)

}
