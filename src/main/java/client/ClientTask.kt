package client

import app.session.ChatSession

/**
 * A periodic task that the client session runs on its own queue; [kind] picks it. Kind 1 sends the
 * account's status again once the session is signed in, or as soon as the server is connected when
 * [force] is set (see ChatSession.refreshAccountData).
 */
class ClientTask(
    @JvmField val session: ChatSession,
    @JvmField val force: Boolean,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> session.refreshAccountData(force)
            else -> session.requestRefresh()
        }
    }
}
