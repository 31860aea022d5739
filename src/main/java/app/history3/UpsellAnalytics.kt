/*
 * Maps screen-observer callbacks and a few named tracking methods onto analytics events sent
 * through the sink. Each method builds a fresh event, adds fixed string properties and sends it at
 * once, so no state is kept between calls. Screen enter and exit events use AnalyticsEventBuilder
 * directly. Click events are seeded through NetworkHelpers.createRequest with the event name and
 * fixed feature and intent strings. The two download methods report the start and completion of
 * offline history downloads with per-contact counts.
 */
package app.history3

import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import app.analytics2.NetworkHelpers
import app.analytics2.ScreenObserver
import app.contacts.Group2
import app.geom.DebugLog

/**
 * Sends analytics events for upsell impressions and actions
 * and for offline message downloads.
 *
 * @param analytics the [KeyedAnalyticsSink] to use when sending events.
 */
class UpsellAnalytics(
    val analytics: KeyedAnalyticsSink,
) : ScreenObserver {

    /**
     * The caller's type string is recorded as upsell_detail; log passes the contact type here as a
     * decimal string.
     */
    override fun onScreenEntered(type: String) {
        val builder = AnalyticsEventBuilder("limited_feature_engagement")
        builder.addProperty("upsell_feature", "emergency_alert")
        builder.addProperty("upsell_detail", type)
        builder.addProperty("upsell_location", "talk_screen")
        analytics.sendEvent(builder)
    }

    /**
     * The type string goes under the plain "type" key, not "upsell_detail" as on entry.
     */
    override fun onScreenExited(type: String) {
        val builder = AnalyticsEventBuilder("limited_feature_indicator")
        builder.addProperty("upsell_feature", "emergency_alert")
        builder.addProperty("type", type)
        builder.addProperty("upsell_intent", "business_plan")
        builder.addProperty("content_type", "new_screen")
        analytics.sendEvent(builder)
    }

    /**
     * Primary call-to-action click; trackStartTrialClicked routes here.
     */
    override fun onStart() {
        val builder = NetworkHelpers.createRequest(
            "upsell_click",
            "upsell_feature",
            "emergency_alert",
            "upsell_intent",
            "business_plan",
        )
        builder.addProperty("action_type", "primary_cta")
        builder.addProperty("click_text", "StartFreeTrial")
        analytics.sendEvent(builder)
    }

    /**
     * Secondary call-to-action click; trackDontShowAgainClicked routes here.
     */
    override fun onStop() {
        val builder = NetworkHelpers.createRequest(
            "upsell_click",
            "upsell_feature",
            "emergency_alert",
            "upsell_intent",
            "business_plan",
        )
        builder.addProperty("action_type", "secondary_cta")
        builder.addProperty("click_text", "DontTellMeAgain")
        analytics.sendEvent(builder)
    }

    /**
     * Privacy-policy link click; none of the shown wrapper methods calls this.
     */
    override fun onResume() {
        val builder = NetworkHelpers.createRequest(
            "upsell_click",
            "upsell_feature",
            "emergency_alert",
            "upsell_intent",
            "business_plan",
        )
        builder.addProperty("action_type", "link")
        builder.addProperty("click_text", "PrivacyPolicy")
        analytics.sendEvent(builder)
    }

    override fun onPause() {
        val builder = NetworkHelpers.createRequest(
            "upsell_click",
            "upsell_feature",
            "emergency_alert",
            "upsell_intent",
            "business_plan",
        )
        builder.addProperty("action_type", "link")
        builder.addProperty("click_text", "TermsOfService")
        analytics.sendEvent(builder)
    }

    /**
     * Dismiss click with no click_text property; trackCloseClicked routes here.
     */
    override fun onDestroy() {
        val builder = NetworkHelpers.createRequest(
            "upsell_click",
            "upsell_feature",
            "emergency_alert",
            "upsell_intent",
            "business_plan",
        )
        builder.addProperty("action_type", "dismiss")
        analytics.sendEvent(builder)
    }

    // The click events of the emergency upsell screen's buttons, under the names its listener uses.
    /** The emergency upsell on the talk screen was touched: an engagement event for the screen's contact type. */
    fun log(contactType: Int) = onScreenEntered(contactType.toString())

    fun trackStartTrialClicked() = onStart()
    fun trackDontShowAgainClicked() = onStop()
    fun trackCloseClicked() = onDestroy()

    /**
     * Sends nothing when contact is null, so every completion event carries a channel name.
     */
    fun logOfflineDownloadCompleted(
        requestId: String?,
        contact: Group2?,
        delay: Long,
        automatic: Boolean,
        errorCode: Int,
        messages: List<Any>,
        hasErrors: Boolean,
        status: String?,
    ) {
        if (contact == null) return
        // Example: 10 messages with errorCode 3 gives 7 successful and 3 unsuccessful. There is no
        // clamping, so an errorCode above the list size gives a negative count.
        val successful = messages.size - errorCode
        val builder = DebugLog.createEvent(
            "offlinemessages_download_completed",
            "request_id",
            requestId,
        )
        builder.addProperty("success", hasErrors)
        builder.addProperty("from", "channel")
        builder.addProperty("from_value", contact.name)
        builder.addProperty("delay", delay)
        builder.addProperty("count_successful_messages", successful)
        builder.addProperty("count_unsuccessful_messages", errorCode)
        // automatic true is recorded as "try_again", and false as "automatic".
        builder.addProperty("type", if (automatic) "try_again" else "automatic")
        builder.addProperty("fail_count", contact.getTotal())
        // failure_reason is added only when hasErrors is false, and defaults to "other" when
        // status is null.
        if (!hasErrors) {
            builder.addProperty("failure_reason", status ?: "other")
        }
        analytics.sendEvent(builder)
    }

    /**
     * Unlike the completion event, this one is sent even for a null contact, and from_value is
     * then null.
     */
    fun logOfflineDownloadStarted(
        contact: Group2?,
        requestId: String,
        automatic: Boolean,
    ) {
        val builder = NetworkHelpers.createRequest(
            "offlinemessages_download_started",
            "request_id",
            requestId,
            "from",
            "channel",
        )
        builder.addProperty("from_value", contact?.name)
        builder.addProperty("type", if (automatic) "try_again" else "automatic")
        // A null contact counts as 0 here, so the count is added only for a non-null contact whose
        // getColorIndex is positive.
        if ((contact?.getColorIndex() ?: 0) > 0) {
            builder.addProperty(
                "count_requested_messages",
                contact?.getColorIndex(),
            )
        }
        analytics.sendEvent(builder)
    }
}
