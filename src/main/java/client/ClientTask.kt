package client

import app.session.ChatSession

/**
 * A periodic task that the client session runs on its own queue; [kind] picks it. Kind 1 reads the
 * accounts' data again while the session is not signed in, or always when [force] is set.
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
