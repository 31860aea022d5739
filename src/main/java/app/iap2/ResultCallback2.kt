package app.iap2

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/**
 * Billing client callback of the manager. Kind 23 answers an acknowledge request: success is
 * logged as info, any other response as an error with its code and debug message.
 */
class ResultCallback2(
    private val viewModel: BillingManager,
    private val kind: Int,
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val code = billingResult.responseCode
        if (code == BillingResponseCode.OK) {
            viewModel.logger.info("(IAP) Purchase acknowledged")
        } else {
            viewModel.logger.error("(IAP) Failed to acknowledge a purchase ($code; ${billingResult.debugMessage})")
        }
    }
}
