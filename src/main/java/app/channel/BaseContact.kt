package app.channel

import app.clock.BoolRef

/** A contact that can ask to be subscribed again after the connection paused calls. */
interface BaseContact {
    /** True when this contact must be subscribed again; may set pending for the whole batch. */
    fun needsResubscribe(pending: BoolRef): Boolean
}
