package app.log

import android.content.Context

/**
 * Runs when a purchase query is done and hands the result to the handler. Kind 1 follows the
 * query of subscriptions.
 */
class PurchaseCallback(
    private val handler: PurchaseHandler,
    private val context: Context,
    private val kind: Int
) : Runnable {
    override fun run() {
        handler.logPurchases(context)
    }
}
