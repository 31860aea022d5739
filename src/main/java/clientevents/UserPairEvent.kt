package clientevents

import app.event.Event

/**
 * Id 85: a change that concerns a user ([toName]) in a channel ([fromName]), as ErrorDetailEvent
 * tells a role change; both names may be null.
 */
open class UserPairEvent(
    @JvmField val fromName: String?,
    @JvmField val toName: String?
) : Event(85)
