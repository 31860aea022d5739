/*
 * Collects purchase keys from a flow and, depending on mode, either posts a signed billing record
 * for the current account or only logs a cancellation. In mode 0 each non-null key becomes a JSON
 * body with account and purchase fields, optionally enriched with subscription price data from the
 * billing API. That body is hashed, hex-encoded and signed with the account's key pair, then
 * posted through an HttpClient whose listener handles the response. Null emissions are ignored in
 * both modes, and a missing endpoint or key pair ends the submission after logging.
 */
package app.iap2

import app.account.ResponseCallback
import app.analytics.AnalyticsEventBuilder
import app.clock.Clock
import app.geom.DebugLog
import app.net.HttpClient
import io.valnetra.d_2
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject

/**
 * Submits iap billing purchases and logs cancellation requests.
 */
class BillingSubmitter(
    private val manager: IapManager,
    private val mode : Int
): FlowCollector<PurchaseKey?> {
    /**
     * Runs in the collecting coroutine for each emitted value; the logged failure paths return
     * without throwing.
     */
    override suspend fun emit(value: PurchaseKey?) {
        when (mode){
            0 -> {
                val purchaseKey = value
                purchaseKey?.let {
                    val account = manager.accounts.getCurrent()

                    // A null server and a server without endpoint both give null here and end the
                    // submission.
                    val endpoint = account.getServer()?.endpoint
                    val logger = manager.logger

                    if (endpoint == null) {
                        DebugLog.logFailure(
                            "(ZW) Failed to setup iap billing for ",
                            manager.accounts.getCurrent().displayName,
                            " (no endpoint)",
                            logger
                        )
                        return
                    }

                    val keys = account.keys
                    if (keys == null) {
                        DebugLog.logFailure("(ZW) Failed to setup iap billing for ", manager.accounts.getCurrent().displayName, " (null rsa key pair)", logger)
                        return
                    }

                    logger.info("(ZW) Setting iap billing for " + manager.accounts.getCurrent().displayName + " using " + endpoint)

                    val json = JSONObject().apply {
                        put("username", manager.accounts.getCurrent().username)
                        put("platform", "android")
                        put("productId", purchaseKey.orderId)
                        put("token", purchaseKey.productId)
                        // Timestamp in whole seconds: 1234567 ms becomes 1234.
                        put("ts", Clock.currentTimeMillis() / 1000)
                    }

                    // Without billing API data the body is sent with no currency fields and no
                    // analytics event is raised.
                    val billingApi = manager.iap.get()
                    if (billingApi != null) {
                        val oldSku = billingApi.obfuscatedAccountId
                        // A non-blank stored previous identifier is taken as a plan change and
                        // reported together with the default plan id.
                        if (!oldSku.isNullOrBlank()) {
                            // User changed the subscription. Generate an analytics event.
                            val event = AnalyticsEventBuilder("subscription_changed")

                            event.addProperty("previous_sku", billingApi.obfuscatedAccountId)
                            event.addProperty("new_sku", billingApi.defaultPlanId)
                            manager.analytics.sendEvent(event)
                        }

                        // Reads the current state value without suspending; null leaves the price
                        // fields out.
                        val subscription = billingApi.subscriptionsFlow.value
                        if (subscription != null) {
                            json.put("currency", subscription.currency)
                            json.put("price_local_currency", subscription.formattedPrice)
                        }
                    }

                    // The same bytes are hashed for the signature and posted as the body, so the
                    // JSON must not change after this point.
                    val data = d_2.D(json.toString())
                    val digest = manager.crypto.hash(data)
                    val payload = manager.crypto.bytesToHex(digest)
                    // The signature covers the hex text of the digest, not the raw digest bytes.
                    val signature = keys.getSigner().sign(d_2.D(payload))

                    // Send payload and signature.
                    val client = manager.httpClientProvider.get() as HttpClient
                    client.setCaching(true)
                    // The listener is built with this client and purchase key; the response is
                    // handled there, not in emit.
                    client.setListener(ResponseCallback(client, manager, 2, purchaseKey))
                    client.setHeader("Username", account.username)
                    client.setHeader("Signature", signature)
                    // Headers are set before this call, which sends the JSON bytes to the account
                    // endpoint.
                    client.postBytes(endpoint, data, "application/json", null, true, true, null, false)
                }
            }
            else -> {
                // Cancellation request.
                val purchaseKey = value
                // Any mode other than 0 sends nothing and logs only the account's display name.
                purchaseKey?.let {
                    DebugLog.logMessage("(ZW) IAP billing cancellation requested for ", manager.accounts.getCurrent().displayName, manager.logger)
                }
            }
        }


    }
}
