package session

import app.session.ChatSession

/**
 * A task that the client session runs on its own queue; [kind] picks it. Kind 0 stops the
 * session's reconnect timer, for the reason given (such as the user cancelling the reconnect, or
 * the app shutting down), so no further reconnect attempt is made.
 */
class ChatSessionTask(
    @JvmField val session: ChatSession,
    @JvmField val reason: String?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> session.stopReconnectTimer(reason)
            else -> session.requestRefresh()
        }
    }
}
