package com.seldezo.ui

import app.account3.ConnectionState
import app.net.ClientSession
import app.net.Transport
import app.session.BaseRequest
import app.session.ChatSession
import app.session.SnConnection
import app.ui.SignInState

/**
 * Kind 12: ends a supernode reconnect whose locations changed (see client.SessionRunnable), once
 * the connection to the new locations ([request], an SnConnection) has run. Either way the
 * loading flag is cleared and the Reconnecting foreground request is released, as the reconnect's
 * other exits do; a stale session only releases the request. [channels] are the channels'
 * connection states when the locations changed.
 */
class SupernodeCallback(
    @JvmField val session: ChatSession,
    @JvmField val sessionId: String,
    @JvmField val request: BaseRequest,
    @JvmField val connection: ClientSession,
    @JvmField val config: Transport,
    @JvmField val channels: List<ConnectionState>?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        val state = session.connectionState
        if (sessionId != session.getSessionId()) {
            state.removeForegroundRequest(SignInState.Reconnecting)
            return
        }
        session.channelsLoading = false
        val preferences = connection.preferences
        val sn = request as SnConnection
        if (sn.pendingPipe != null && !sn.failed) {
            session.logger.info("Connected to the new supernode locations [" + preferences.getNetwork() + "] at " + preferences.getCurrentAddress())
            config.addAddress(preferences.getCurrentAddress())
            session.updateSleepState()
            if (session.callMode) {
                session.refreshAccountData(false)
            }
        } else {
            session.logger.error("Failed to connect to the new supernode locations [" + preferences.getNetwork() + "] (" + sn.errorMessage + ")")
            session.requestRefresh()
        }
        state.removeForegroundRequest(SignInState.Reconnecting)
    }
}
