package clientevents

import app.event.Event

/**
 * Id 85: a message passed from one user to another; both names may be null.
 */
class UserPairEvent(
    @JvmField val fromName: String?,
    @JvmField val toName: String?
) : Event(85)
