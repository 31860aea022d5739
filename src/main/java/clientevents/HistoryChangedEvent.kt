package clientevents

import app.event.Event

/**
 * Id 43: history items were added, changed or deleted; any list may be null. replaceSelected tells
 * that the selected row is to be built again from its item.
 */
class HistoryChangedEvent(
    @JvmField val added: List<*>?,
    @JvmField val changed: List<*>?,
    @JvmField val deleted: List<*>?,
    @JvmField val replaceSelected: Boolean
) : Event(43)
