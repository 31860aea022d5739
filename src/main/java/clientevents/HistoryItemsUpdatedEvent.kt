package clientevents

import app.event.Event

/**
 * Id 108: history items whose content was updated in place. The list is shared with the poster,
 * not copied.
 */
class HistoryItemsUpdatedEvent(@JvmField val items: List<*>) : Event(108)
