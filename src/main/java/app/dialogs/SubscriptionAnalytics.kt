/*
 * Turns subscription and billing callbacks into analytics events. Most callbacks call
 * logButtonClick with a fixed screen name, action type and click text, which produces a
 * button_click event. onScreenShown and onScreenHidden send a modal_click through logModalClick,
 * using the caller's screen name. The two source callbacks go through logBillingEvent instead.
 * When a callback's nullable Int is present, it is recorded as billed_users.
 */
package app.dialogs

import app.analytics.AnalyticsSink
import app.analytics.GroupBillingListener
import app.analytics2.NetworkHelpers
import com.seldezo.ui.ServiceFactory2

internal class SubscriptionAnalytics(
    private val analytics: ServiceFactory2
) : GroupBillingListener {
    /**
     * There is no click text here, so the event carries only screen_name, action_type and, when
     * rate is non-null, billed_users.
     */
    override fun onBillingUpdated(rate: Int?) {
        logButtonClick(
            screenName = "ManageSubscription",
            actionType = "display_subscription_user_options",
            clickText = null,
            data = rate
        )
    }

    override fun onScreenShown(screenName: String) {
        logModalClick(screenName, actionType = "manage_subscription", clickText = "Upgrade")
    }

    override fun onBillingCleared(data: Int?) {
        logButtonClick(
            screenName = "SubscriptionOptions",
            actionType = "manage_subscription",
            clickText = "ChangeSubscription",
            data = data
        )
    }

    override fun onScreenHidden(screenName: String) {
        logModalClick(screenName, actionType = "cta", clickText = "Cancel")
    }

    /**
     * onPlanPrompted and onPlanConfirmed share this action type; only click_text (Plus versus
     * Core) tells them apart.
     */
    override fun onPlanPrompted(data: Int?) {
        logButtonClick(
            screenName = "ManageSubscription",
            actionType = "select_pricing_plan",
            clickText = "Plus",
            data = data
        )
    }

    override fun onPlanConfirmed(data: Int?) {
        logButtonClick(
            screenName = "ManageSubscription",
            actionType = "select_pricing_plan",
            clickText = "Core",
            data = data
        )
    }

    /**
     * Sent with null data, so no billed_users property is added.
     */
    override fun onPlanCanceled() {
        logButtonClick(
            screenName = "SubscriptionCancel",
            actionType = "primary_cta",
            clickText = "OpenGooglePlay",
            data = null
        )
    }

    override fun onUpgradeShown(data: Int?) {
        logButtonClick(
            screenName = "SubscriptionOptions",
            actionType = "cancel_subscription",
            clickText = "CancelSubscription",
            data = data
        )
    }

    /**
     * The user count becomes the click text; for example, users 5 gives click_text "5".
     */
    override fun onUsersSelected(users: Int, data: Int?) {
        logButtonClick(
            screenName = "ManageSubscription",
            actionType = "select_user_count",
            clickText = users.toString(),
            data = data
        )
    }

    override fun onSourceBilled(source: String?, data: Int?) {
        logBillingEvent(source, screenName = "SubscriptionOptions", data)
    }

    override fun onBillingLimitReached(data: Int?) {
        logButtonClick(
            screenName = "ManageSubscription",
            actionType = "pay_for_subscription",
            clickText = "SubmitChanges",
            data = data
        )
    }

    /**
     * Pairs with onPlanCanceled on the SubscriptionCancel screen as its secondary action, again
     * without billed_users.
     */
    override fun onBillingDismissed() {
        logButtonClick(
            screenName = "SubscriptionCancel",
            actionType = "secondary_cta",
            clickText = "Back",
            data = null
        )
    }

    override fun onSourceChanged(source: String?, data: Int?) {
        logBillingEvent(source, screenName = "ManageSubscription", data)
    }

    /**
     * Builds the request with createRequest from the event name and the screen_name/action_type
     * pairs, then adds the optional properties. It then sends the request to the sink taken from
     * analytics.get() on each call. That cast throws ClassCastException if the object is not an
     * AnalyticsSink.
     */
    private fun logButtonClick(screenName: String, actionType: String, clickText: String?, data: Int?) {
        val request = NetworkHelpers.createRequest(
            "button_click",
            "screen_name", screenName,
            "action_type", actionType
        )
        // A null click text or null data leaves the property out entirely rather than sending a
        // null value.
        clickText?.let { request.addProperty("click_text", it) }
        data?.let { request.addProperty("billed_users", it) }
        (analytics.get() as AnalyticsSink).sendEvent(request)
    }

    /**
     * Unlike button clicks, modal clicks always carry click_text.
     */
    private fun logModalClick(screenName: String, actionType: String, clickText: String) {
        val request = NetworkHelpers.createRequest(
            "modal_click",
            "screen_name", screenName,
            "action_type", actionType
        )
        request.addProperty("click_text", clickText)
        (analytics.get() as AnalyticsSink).sendEvent(request)
    }

    private companion object {
        private fun logBillingEvent(source: String?, screenName: String, data: Int?) {
            val params1 = HashMap<String, Any>()
            HashMap<String, Any>().apply {
                put("screen_name", screenName)
                params1["screen_name"] = screenName
                source?.let {
                    put("source", it)
                    params1["source"] = it
                }
                data?.let {
                    put("billed_users", it)
                    params1["billed_users"] = it
                }
            }
        }
    }
}
