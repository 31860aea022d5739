package app.location

import app.analytics.AnalyticsSink
import app.contacts.Contact
import app.log.AppUtils

/**
 * What a location send needs from the session that queued it: the session's service client, which
 * sends the location, and the analytics that the sent location is reported to.
 */
class LocationReporter(@JvmField val target: Any, @JvmField val analytics: AnalyticsSink) {
    /**
     * Reports a location sent to [to] under [uumid]: sent while the app was in the background when
     * [inBackground], for the emergency channel named by [emergencyId] when there is one.
     */
    fun logLocationSent(to: Contact, uumid: String?, inBackground: Boolean, emergencyId: String?) {
        for (event in AppUtils.buildLocationSentEvent(to, uumid, inBackground, emergencyId)) {
            analytics.sendEvent(event)
        }
    }
}
