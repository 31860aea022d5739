package clientevents

import app.event.Event
import com.seldezo.client.history.HistoryItemImpl

/**
 * Id 44: one history item changed; local marks a change that this device made itself. An attachment
 * loaded for an item (app.event.AttachmentEvent) is such a change too.
 */
open class HistoryItemEvent(
    @JvmField val item: HistoryItemImpl?,
    @JvmField val local: Boolean
) : Event(44)
