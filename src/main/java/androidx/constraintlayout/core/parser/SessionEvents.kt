package androidx.constraintlayout.core.parser

import app.events.EventNotifier
import app.net.ClientSession

/** Posts the session's screen events that carry only their code. */
object SessionEvents {
    /** Posts an event with the code to the bus where the session posts its events for the screens. */
    @JvmStatic
    fun post(code: Int, session: ClientSession) = EventNotifier.post(code, session.getProfileStore())
}
