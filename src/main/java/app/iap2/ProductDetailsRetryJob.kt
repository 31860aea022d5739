/*
 * Waits the shared backoff delay, doubling it up to the same cap as reconnectLater, then requests
 * product details again.
 */
package app.iap2

import kotlinx.coroutines.delay

suspend fun BillingManager.productDetailsRetryJob() {
    if (retryDelaySeconds < 10) {
        retryDelaySeconds = 10
    }
    logger.error("(IAP) Waiting to request product details for $retryDelaySeconds s")
    delay(retryDelaySeconds * 1000)
    if (retryDelaySeconds < 600) {
        retryDelaySeconds *= 2
    }
    queryProductDetails()
}
