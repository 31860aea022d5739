package app.session

/**
 * Runs a connection event of [bridge] on the session's queue: [kind] 0 is a reset of the
 * connection, which drops the server session; anything else is a lost connection, after which a
 * signed-in session reconnects.
 */
class BridgeTask(@JvmField val bridge: ChatSessionBridge, @JvmField val kind: Int) : Runnable {
    public override fun run() {
        val session = bridge.host
        session.serverConnectedFlag.value = false
        session.updateCacheFlag()
        if (kind == 0) {
            session.logger.info("Connection reset")
            session.clearSession()
        } else {
            session.logger.info("Connection lost")
            session.checkServerHealth()
        }
    }
}
