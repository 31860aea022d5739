package app.iap

import app.clock.TimeSource
import app.iap3.ProductCategory
import app.iap3.SubmitAction
import app.purchase.PurchaseType
import app.purchase.SessionState
import app.ui.LogSink

/**
 * Times the support form sessions of the IAP screens and logs what happens in them: opened,
 * closed, submitted, or stopped by the ticket limit.
 */
class IapSupportAnalytics(private val time: TimeSource, private val log: LogSink) {
    fun now(): Long = time.now()

    /** The support form was opened for [type]. */
    fun record(type: PurchaseType) {
        log.info("(IAP) Support form opened for ${type.name.lowercase()}")
    }

    fun trackSession(category: ProductCategory, type: PurchaseType, durationMs: Long, state: SessionState) {
        log.info("(IAP) Support form ${state.name.lowercase()} for ${type.name.lowercase()}: $category after $durationMs ms")
    }

    fun submitted(action: SubmitAction, type: PurchaseType, durationMs: Long, state: SessionState) {
        log.info("(IAP) Support form ${state.name.lowercase()} for ${type.name.lowercase()}: $action after $durationMs ms")
    }

    fun limit(value: Int) {
        log.info("(IAP) Support ticket limit of $value reached")
    }

    fun logError(entry: String) {
        log.error(entry)
    }
}
