package app.session

import app.ui.EventListener

/**
 * The handler of a chat session's events that the session hands out through its
 * eventHandlerProvider: the service attaches it to the running session and starts it when the
 * session starts, and stops and detaches it when the service ends.
 */
interface SessionEventHandler : EventListener {
    /** Begins handling events. */
    fun start()

    /** Stops handling events. */
    fun stop()

    /** Makes the handler a listener of [session], so that it gets the session's events. */
    fun attach(session: ChatSession) = session.addListener(this)

    /** Takes the handler off [session]'s listeners. */
    fun detach(session: ChatSession) = session.removeListener(this)
}
