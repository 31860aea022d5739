/*
 * Connects the app to Play Billing and republishes what the store reports as flows that the UI
 * collects. The manager passes itself as the listener to the client, the store queries and the
 * admin request, so every answer comes back through its callbacks. Setup leads to a query job. A
 * purchases response fills the purchase list and the selected subscription, and a product-details
 * response is handed to a job. A purchase needs flowParams built first by addSubscription,
 * restoreSubscription or removeSubscription; launchSubscriptionFlow then uses them. Disconnects
 * and failed queries retry through reconnectLater, whose delay retryDelaySeconds shares with
 * productDetailsRetryJob.
 */
package app.iap2

import app.account3.AccountManager2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.seldezo.ui.JsonResponseHandler
import com.seldezo.ui.ServiceFactory2
import app.ui.AccountDomains
import app.ui.LogSink
import io.valnetra.d_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.geom.DebugLog
import app.net.HttpClient
import app.ui.helpers.ViewHelpers
import security.CryptoEngine
import app.clock.IntentUtils

class BillingManager(
    @JvmField val context: Context,
    internal val logger: LogSink,
    private val crypto: CryptoEngine,
    private val accounts: AccountManager2,
    scopeContext: CoroutineDispatcher,
    private val httpClientProvider: ServiceFactory2
) : BillingApi, billing.BillingService,
    PurchasesUpdatedListener, PurchasesResponseListener, BillingClientStateListener,
    ProductDetailsResponseListener {

    /**
     * Null until a setup job assigns it. connectBilling and queryProductDetails send nothing while
     * it is null, and endConnection sets it back to null.
     */
    internal @JvmField var billingClient: BillingClient? = null
    /**
     * Backoff shared by reconnectLater and productDetailsRetryJob: raised to at least 10 before
     * each wait, then doubled while under 600.
     */
    internal var retryDelaySeconds: Long = 10L
    internal val scope: CoroutineScope = CoroutineScope(scopeContext)

    /**
     * Purchases from the last successful purchases query, one entry for each recognised product of
     * each purchase. restoreSubscription and removeSubscription replace the token of the last
     * entry.
     */
    internal val purchases = arrayListOf<PurchaseKey>()
    /**
     * Reported by isConnected. connectionStatus can only clear it; nothing in this class sets it
     * to true.
     */
    internal var adminVerified = false
    @JvmField var connecting = false
    /**
     * Set through setAccountId and read back as defaultPlanId.
     */
    private var lastSku: String? = null
    private var customerId: String? = null
    internal var activeTokenHash: String? = null
    /**
     * Stays false until the first purchases response arrives, so isReady is false until then.
     */
    private var purchasesQueried = false
    /**
     * Built by the subscription methods and consumed by launchSubscriptionFlow; it stays set after
     * a launch and is replaced by the next build.
     */
    private var flowParams: BillingFlowParams? = null

    /**
     * Exposed as remainingTimeFlow and incremented after each purchases response, so collectors
     * see a new value each time.
     */
    private val refreshCounter: MutableStateFlow<Long> = MutableStateFlow(0L)
    internal val activePurchase: MutableStateFlow<IapSubscription?> = MutableStateFlow(null)
    internal val pendingPurchase: MutableStateFlow<IapSubscription?> = MutableStateFlow(null)
    /**
     * findSubscription looks up a product id here before it tries subscriptionMap.
     */
    internal val productDetailsMap: MutableStateFlow<HashMap<String, IapSubscription>> = MutableStateFlow(HashMap())
    internal val subscriptionMap: MutableStateFlow<HashMap<String, IapSubscription>> = MutableStateFlow(HashMap())
    internal val purchaseEvents = MutableSharedFlow<PurchaseKey?>()
    private val purchaseResult: MutableStateFlow<PurchaseKey?> = MutableStateFlow(null)
    internal val billingState: MutableStateFlow<BillingState> = MutableStateFlow(BillingState.INITIAL)
    internal val selectedFlow: MutableStateFlow<IapSubscription?> = MutableStateFlow(null)
    private val selectedFlowView: StateFlow<IapSubscription?> = selectedFlow

    /**
     * Has no replay, so a collector only receives events emitted after it subscribes.
     */
    internal val billingEvents = MutableSharedFlow<Any>(0)
    private val billingEventsFlow: SharedFlow<Any> = billingEvents

    override val subscriptionsFlow: StateFlow<IapSubscription?>
        get() = selectedFlowView

    override fun addSubscription(iapSubscription: IapSubscription) {
        // Without product params the call returns and leaves any earlier flowParams in place.
        val params = iapSubscription.productDetailsParams ?: return
        val paramsList: ArrayList<BillingFlowParams.ProductDetailsParams> = arrayListOf()
        paramsList += params
        flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build()
    }

    override val plansFlow: MutableStateFlow<HashMap<String, IapSubscription>>
        get() = subscriptionMap

    override val plansSnapshot: MutableStateFlow<HashMap<String, IapSubscription>>
        get() = productDetailsMap

    override val defaultPlanId: String?
        get() = lastSku

    override val eventsFlow: Flow<Any>
        get() = billingEventsFlow

    override val purchasesFlow: StateFlow<PurchaseKey?>
        get() = purchaseResult

    override val accountId: String?
        get() = activeTokenHash

    override val obfuscatedAccountId: String?
        get() = customerId

    override fun setObfuscatedAccountId(id: String?) {
        customerId = id
    }

    override val purchaseUpdates: MutableSharedFlow<PurchaseKey?>
        get() = purchaseEvents

    override val renewalsFlow: StateFlow<IapSubscription?>
        get() = pendingPurchase

    override val remainingTimeFlow: StateFlow<Long>
        get() = refreshCounter

    /**
     * True only when purchases have been queried, none were found, and the client exists and is
     * ready.
     */
    override val isReady: Boolean get() {
        val client = billingClient
        return purchasesQueried && purchases.isEmpty() && client != null && client.isReady
    }

    override val isConnected: Boolean
        get() = adminVerified

    override val currentSubscriptionFlow: StateFlow<IapSubscription?>
        get() = activePurchase

    override val statusFlow: Flow<BillingState>
        get() = billingState

    override fun findPurchase(purchaseTokenHash: String): PurchaseKey? {
        // Compares hex hashes made by hashPurchaseToken, ignoring case, and returns the first
        // match.
        return purchases.firstOrNull { it.purchaseTokenHash.equals(purchaseTokenHash, ignoreCase = true) }
    }

    override fun connectionStatus() {
        // Keeps the flag only if the current account is an admin, so it can turn the flag off but
        // never on.
        adminVerified = adminVerified && accounts.getCurrent().isAdmin()
    }

    override fun setAccountId(id: String?) {
        lastSku = id
    }

    override fun startConnection() {
        scope.launch {
            BillingClientSetup(this@BillingManager, null).invoke(this, null)
        }
    }

    override fun startUserSession(customization: AccountDomains, username: String) {
        // A null alternate name ends the session start before the status is reset or any request
        // is made.
        val adminHttpUrl = customization.getAltName2()
        if (adminHttpUrl == null) return
        val network = httpClientProvider.get() as HttpClient
        val status: MutableStateFlow<BillingState> = billingState
        status.value = BillingState.INITIAL
        // The handler receives this manager, so the JSON response is delivered back here.
        val listener = JsonResponseHandler(2, network, this)
        // The token is the hex form of the hash of the URL after d_2.D, which is the value signed
        // below.
        val token = crypto.bytesToHex(crypto.hash(d_2.D(adminHttpUrl)))
        val pair = accounts.getCurrent().keys
        // Without the account key pair no signature can be made, so the status becomes
        // NETWORK_ERROR and nothing is sent.
        if (pair == null) {
            logger.error("(IAP) Unable to check admin login status (null rsa key pair)")
            status.value = BillingState.NETWORK_ERROR
            return
        }
        val signature = pair.getSigner().sign(d_2.D(token))
        network.setHeader("Username", username)
        network.setHeader("Signature", signature)
        network.setListener(listener)
        // The request is sent to the same URL whose hash was signed, so the signature matches this
        // request.
        network.sendFile(adminHttpUrl, null, true, true, null)
    }

    override fun restoreSubscription(iapSubscription: IapSubscription) {
        val params = iapSubscription.productDetailsParams ?: return
        val paramsList: ArrayList<BillingFlowParams.ProductDetailsParams> = arrayListOf()
        paramsList += params
        // The replacement is built only when a purchase exists. Otherwise flowParams is left as it
        // was, and the last purchase's token is the one replaced.
        if (purchases.isNotEmpty()) {
            val paramBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setSubscriptionReplacementMode(3)
                .setOldPurchaseToken(purchases.last().purchaseToken)
                .build()
            flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(paramsList)
                .setSubscriptionUpdateParams(paramBuilder)
                .build()
        }
    }

    override fun endConnection() {
        // A later startConnection builds a new client.
        billingClient?.endConnection()
        billingClient = null
    }

    /** Makes the purchase with this token hash the active one, which accountId reports. */
    override fun setPurchaseToken(purchaseToken: String?) {
        activeTokenHash = purchaseToken
    }

    override fun removePurchase(purchaseTokenHash: String) {
        scope.launch {
            AcknowledgePurchaseJob(this@BillingManager, purchaseTokenHash)
        }
    }

    override fun removeSubscription(iapSubscription: IapSubscription) {
        val params = iapSubscription.productDetailsParams ?: return
        val paramsList: ArrayList<BillingFlowParams.ProductDetailsParams> = arrayListOf()
        paramsList += params
        // Same as restoreSubscription except for the replacement mode it passes.
        if (purchases.isNotEmpty()) {
            val paramBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setSubscriptionReplacementMode(6)
                .setOldPurchaseToken(purchases.last().purchaseToken)
                .build()
            flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(paramsList)
                .setSubscriptionUpdateParams(paramBuilder)
                .build()
        }
    }

    /**
     * Succeeds only if the client exists, is ready and flowParams was built. Every failure is
     * logged and returns false.
     */
    override fun launchSubscriptionFlow(activity: Activity): Boolean {
        val client = billingClient
        if (client != null) {
            if (!client.isReady) {
                val message = "(IAP) Failed to launch purchase flow (billing is not ready)"
                logger.error(message)
                return false
            }
            val params = flowParams
            if (params != null) {
                val result = client.launchBillingFlow(activity, params)
                if (result.responseCode == 0) {
                    logger.info("(IAP) Launched the purchase flow")
                    return true
                } else {
                    logger.error("(IAP) Failed to launch the purchase flow  (${result.responseCode}; ${result.debugMessage})")
                }
            } else {
                logger.error("(IAP) Failed to launch the purchase flow (billing info is not available)")
            }
        } else {
            logger.error("(IAP) Failed to launch the purchase flow (billing is not started)")
        }
        return false
    }

    override fun launchPurchaseFlow(activity: Activity, purchaseTokenHash: String): Boolean {
        val purchase = findPurchase(purchaseTokenHash)
        if (purchase == null) {
            DebugLog.log("(IAP) Failed to launch cancellation flow (can't find ", purchaseTokenHash, ")", logger)
            return false
        }
        // The product id and package name are encoded so that they form valid query parameters.
        val url = String.format(
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
            IntentUtils.encode(purchase.productId),
            IntentUtils.encode(context.packageName)
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // startActivity throws when no app handles the intent; that failure is logged and reported
        // as false.
        try {
            activity.startActivity(intent)
            // The purchase is published on purchasesFlow only after the activity has started.
            purchaseResult.value = purchase
            return true
        } catch (e: Throwable) {
            logger.logError("(IAP) Failed to launch cancellation flow", e)
        }
        return false
    }

    override fun onBillingServiceDisconnected() {
        logger.error("(IAP) Billing disconnected")
        // Each disconnect schedules a reconnect after the current backoff, which also grows that
        // backoff.
        reconnectLater()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        logger.info("(IAP) Billing setup is done")
        scope.launch {
            // The setup result is not checked here; the query job runs whatever the result code.
            BillingQueryJob(this@BillingManager, null).invoke(this, null)
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        val responseCode = billingResult.responseCode
        scope.launch {
            // The response code is read before the coroutine starts and passed with the raw result
            // and list.
            ProductDetailsJob(responseCode, this@BillingManager, billingResult, productDetailsList)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        scope.launch {
            PurchaseUpdateHandler(responseCode, this@BillingManager, billingResult, purchaseList)
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, existingPurchases: MutableList<Purchase>) {
        val responseCode = billingResult.responseCode
        scope.launch {
            // A failed response leaves the previous purchase list untouched, and one failure code
            // also schedules a reconnect.
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                logger.error("(IAP) Purchase list request failed (${billingResult.responseCode}; ${billingResult.debugMessage})")
                if (responseCode == -1) {
                    reconnectLater()
                }
                return@launch
            }
            // Cleared before refilling, so each response replaces the list instead of adding to
            // it, even when it finds no purchases.
            purchases.clear()
            if (existingPurchases.isEmpty()) {
                logger.info("(IAP) No purchases were found")
                return@launch
            }
            // Only products listed among the core and plus keys are kept; unknown products in a
            // purchase are ignored.
            val allKeys = listOf<List<String>>(
                ViewHelpers.getCoreKeys(),
                ViewHelpers.getPlusKeys()
            ).flatten()
            for (purchase in existingPurchases) {
                val matches = purchase.products.filter { allKeys.contains(it) }
                for (product in matches) {
                    // With several matches the last one's details remain selected; for example, a
                    // purchase holding known products a and b adds two entries with the same token
                    // and leaves b selected.
                    val details = findSubscription(product)
                    selectedFlow.value = details
                    val hashedToken = hashPurchaseToken(purchase)
                    logger.info("(IAP) Found a purchase $hashedToken")
                    purchases.add(
                        PurchaseKey(
                            product,
                            purchase.purchaseToken,
                            hashedToken,
                            purchase.purchaseState,
                            purchase.isAcknowledged
                        )
                    )
                }
            }
        }
        activeTokenHash = purchases.firstOrNull()?.purchaseTokenHash
        // Set whether or not the response succeeded.
        purchasesQueried = true
        refreshCounterValue()
    }

    internal fun findSubscription(productId: String): IapSubscription? {
        // Returns null when the id is in neither map.
        return productDetailsMap.value[productId]
            ?: subscriptionMap.value[productId]
    }

    internal fun hashPurchaseToken(purchase: Purchase): String {
        // The token's UTF-8 bytes are hashed and hex-encoded. findPurchase and accountId use this
        // form, so the raw token is kept only inside PurchaseKey.
        val tokenBytes = purchase.purchaseToken.toByteArray(Charsets.UTF_8)
        val engine = crypto
        val hash = engine.hash(tokenBytes)
        return engine.bytesToHex(hash)
    }

    fun refreshCounterValue() {
        val c: MutableStateFlow<Long> = refreshCounter
        // Each call adds one, for example 4 to 5, which is enough for the StateFlow to emit.
        c.value = c.value + 1L
        c.value = c.value
    }

    internal fun queryProductDetails() {
        logger.info("(IAP) Querying product details")
        val allKeys = listOf<List<String>>(
            ViewHelpers.getCoreKeys(),
            ViewHelpers.getPlusKeys()
        ).flatten()
        // One subscription product is requested for each key; the answer arrives in
        // onProductDetailsResponse.
        val products = ArrayList<QueryProductDetailsParams.Product>(allKeys.size)
        for (key in allKeys) {
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(key)
                    .setProductType("subs")
                    .build()
            )
        }
        val paramBuilder = QueryProductDetailsParams.newBuilder()
        paramBuilder.setProductList(products)
        val client = billingClient
        // Without a client the request is dropped silently, with only the log line above.
        if (client != null) {
            client.queryProductDetailsAsync(paramBuilder.build(), this)
        }
    }

    internal fun reconnectLater() {
        scope.launch {
            // Starting from 10 the waits are 10, 20, 40, 80, 160, 320 and 640 seconds, and 640 is
            // then kept because it is not under 600.
            if (retryDelaySeconds < 10) {
                retryDelaySeconds = 10
            }
            logger.error("(IAP) Waiting to reconnect to billing for $retryDelaySeconds s")
            delay(retryDelaySeconds * 1000)
            if (retryDelaySeconds < 600L) {
                retryDelaySeconds *= 2
            }
            connectBilling()
        }
    }

    /** The product id of the subscription that the account's purchases were found to hold, or null. */
    override fun getCurrentSubscriptionId(): String? = subscriptionsFlow.value?.productId

    /**
     * Queries the store again for the account's purchases; the answer arrives in
     * onQueryPurchasesResponse. Without a client one is set up, and a client that is not ready is
     * connected; their setup then queries.
     */
    override fun refresh() {
        val client = billingClient
        if (client == null) {
            startConnection()
            return
        }
        if (!client.isReady) {
            connectBilling()
            return
        }
        logger.info("(IAP) Querying purchases")
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        client.queryPurchasesAsync(params, this)
    }

    /**
     * Starts the store's purchase of the subscription product [productId] on the activity in
     * front, as IapManageClient.purchase does with its own activity; false when the product is
     * unknown, no activity is in front, or the flow did not launch.
     */
    override fun purchase(productId: String): Boolean {
        val subscription = findSubscription(productId)
        if (subscription == null) {
            logger.error("(IAP) Failed to launch the purchase flow (unknown product $productId)")
            return false
        }
        val activity: Activity? = com.seldezo.ui.SeldezoActivity.getActiveInstance()
        if (activity == null) {
            logger.error("(IAP) Failed to launch the purchase flow (no activity in front)")
            return false
        }
        addSubscription(subscription)
        return launchSubscriptionFlow(activity)
    }

    // Starts a connection unless the client is already ready, connected or connecting.
    private fun connectBilling() {
        // Only an existing client is started. With a null client the call below does nothing, so
        // startConnection must create the client.
        val client = billingClient
        if (client != null && client.isReady) return
        val client2 = billingClient
        if (client2 != null && client2.connectionState == BillingClient.ConnectionState.CONNECTED) return
        val client3 = billingClient
        if (client3 != null && client3.connectionState == BillingClient.ConnectionState.CONNECTING) return
        try {
            // startConnection can throw IllegalStateException, which is logged rather than passed
            // on.
            billingClient?.startConnection(this)
        } catch (ex: IllegalStateException) {
            logger.logError("(IAP) Unable to start billing connection", ex)
        }
    }

    companion object {
        /** Queries the product details of the manager's plans (see the instance member). */
        @JvmStatic
        fun queryProductDetails(manager: BillingManager) = manager.queryProductDetails()

        /** Connects the manager's billing client unless it is ready or connecting. */
        @JvmStatic
        fun connectBilling(manager: BillingManager) = manager.connectBilling()
    }
}
