/*
 * Kind 0 tracks the String value via AppLog with the page's sessionManager, and any other kind
 * stores the value as the page's presenter.
 */
package app.bralalia

import app.log.AppLog
import app.iap3.ProductCategory

class WorkPageCallbacks(private val owner: SubscriptionTiersPage, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(param: Any?): Unit {
        val value = param
        when (kind) {
            0 -> AppLog.track(value as String, owner.sessionManager)
            else -> owner.presenter = value as ProductCategory
        }
        return Unit
    }
}
