package clientevents

import app.event.Event
import text.PlainText

/**
 * Id 113: the account's status line changed; a null status clears it.
 */
class StatusEvent(@JvmField val status: PlainText?) : Event(113)
