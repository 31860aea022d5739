/*
 * Sends translation and transcription analytics events to the AnalyticsSink fetched from
 * analyticsProvider at send time. The message-level callbacks report only HistoryItem messages and
 * drop any other message silently, while the contact-level toggle always sends. Booleans are
 * recorded as 1 or 0, and the contact appears as its alias and its analyticsType.
 */
package app.analytics

import app.contacts.Contact
import app.history3.MessageItem
import app.history5.HistoryItem
import com.seldezo.ui.ServiceFactory2

class TranslationAnalytics(val analyticsProvider: ServiceFactory2) : VoiceMessageListener {
    override fun onMessageTranslated(message: MessageItem, contact: Contact, value: Boolean) {
        if (message !is HistoryItem) return
        val event = AnalyticsEventBuilder("language_toggled")
        event.addProperty("source_id", contact.getAlias())
        event.addProperty("source", contact.analyticsType())
        event.addProperty("translated_state", if(value) 1 else 0)
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onContactFlagChanged(
        contact: Contact,
        enabled: Boolean
    ) {
        val event = AnalyticsEventBuilder("translations_toggle")
        event.addProperty("source_id", contact.getAlias())
        event.addProperty("source", contact.analyticsType())
        event.addProperty("translated_state", if(enabled) 1 else 0)
        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }

    override fun onMessageRated(
        message: MessageItem,
        from: Contact,
        fromValue: Int,
        toValue: String?,
        translated: Boolean,
        toValue2: Int,
        rating: Int
    ) {
        if (message !is HistoryItem) {
            return
        }

        val event = AnalyticsEventBuilder("transcription_rated")
        event.addProperty("from", from.analyticsType())
        // fromValue is written as voice_value and toValue2 as text_value, as given.
        event.addProperty("voice_value", fromValue)
        // my_messages is 1 for outgoing messages and 0 for incoming ones.
        event.addProperty("my_messages", if(message.isIncoming()) 0 else 1)
        event.addProperty("text_value", toValue2)
        event.addProperty("rating", rating)

        val uumid = message.uumid
        // A null, empty or whitespace-only uumid leaves the property out.
        if (!uumid.isNullOrBlank()) {
            event.addProperty("uumid", uumid)
        }

        // language and translated_state are written together: with a null toValue neither is
        // written, so translated is ignored.
        if (toValue != null) {
            event.addProperty("language", toValue)
            event.addProperty("translated_state", if(translated) 1 else 0)
        }

        (analyticsProvider.get() as AnalyticsSink).sendEvent(event)
    }
}
