/*
 * Callbacks for the group billing flow: plan prompts, confirmations, cancellations, limits, source
 * and user-count changes, and screens shown or hidden. Most carry a billed user count, which may
 * be null.
 */
package app.analytics

interface GroupBillingListener {
    fun onBillingDismissed()
    fun onUpgradeShown(billedUsers: Int?)
    fun onSourceChanged(source: String?, billedUsers: Int?)
    fun onPlanPrompted(billedUsers: Int?)
    fun onBillingLimitReached(billedUsers: Int?)
    fun onPlanConfirmed(billedUsers: Int?)
    fun onSourceBilled(source: String?, billedUsers: Int?)
    fun onPlanCanceled()
    fun onBillingUpdated(billedUsers: Int?)
    fun onBillingCleared(billedUsers: Int?)
    fun onUsersSelected(selectedNumberOfUsers: Int, billedUsers: Int?)
    fun onScreenHidden(screenName: String)
    fun onScreenShown(screenName: String)
}
