package app.session4

import app.session.Session

/**
 * Handle to a running session; stop() ends it through this handle.
 */
interface SessionHandle {
    val session: Session
    fun stop()
}
