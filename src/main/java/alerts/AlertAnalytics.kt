package alerts

import app.analytics.WrappedEvent
import app.contacts.Contact
import app.log.AppUtils

/**
 * The analytics events of an incoming alert.
 */
object AlertAnalytics {
    /** The "message_received" events of an alert from the given contact. */
    @JvmStatic
    fun buildEvents(from: Contact?, text: String?, uumid: String?, sentTime: Long, background: Boolean, offline: Boolean): ArrayList<WrappedEvent> =
        AppUtils.buildAlertReceivedEvent(from, text, uumid, sentTime, background, offline)
}
