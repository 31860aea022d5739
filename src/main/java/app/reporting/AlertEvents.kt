package app.reporting

import app.analytics.WrappedEvent
import app.buttons.ButtonType
import app.contacts.Contact
import app.log.AppUtils

/** The analytics events of an alert that the user sends. */
object AlertEvents {
    /**
     * The "message_sent" event of type alert for [to], built by [AppUtils.buildAlertSentEvent]:
     * the text length, the source button, whether the app was in the background, and [uumid].
     */
    fun build(
        to: Contact,
        text: String?,
        uumid: String?,
        source: ButtonType?,
        inBackground: Boolean,
        emergencyId: String?
    ): List<WrappedEvent> = AppUtils.buildAlertSentEvent(to, text, uumid, source, inBackground, emergencyId)
}
