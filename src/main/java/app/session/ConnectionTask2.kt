/*
 * Runs a session timer callback that was scheduled with a token. Each branch first compares the
 * token with the stored timer value and does nothing on a mismatch, so a timer that was replaced
 * or cleared in the meantime is ignored. On a match it zeroes the timer value and checks the
 * ChatSession's connectionState. It then resubscribes contacts, sends a sleep request, or signs in
 * again.
 */
package app.session

import app.contacts.Contact
import app.clock.BoolRef
import app.channel.BaseContact
import app.ui.AccountSnapshot
import app.ui.AppServices
import app.ui.Customizations
import app.ui.ReconnectContext
import app.ui.SignInMode
import app.ui.SignInState
import app.event.ContactSetEvent
import app.shifts2.AppSettings
import app.net.ClientSession
import java.util.ArrayList

/**
 * Fires one of the session timers: [kind] 0 resubscribes channels, 1 puts the session to sleep,
 * anything else starts a reconnect attempt. [token] must still match the timer for the task to act.
 */
class ConnectionTask2(@JvmField val connection: ChatSession, @JvmField val token: Long, @JvmField val kind: Int) : Runnable {
    public override fun run() {
        when (kind) {
            0 -> {
                // The token check and the reset run together under the timer's lock.
                val timer = connection.channelResubscribeTimer
                synchronized(timer) {
                    if (timer.value == token) {
                        timer.value = 0L
                    } else {
                        return
                    }
                }
                // needsResubscribe can set this flag; it stays false unless isCallPaused holds, so
                // resubscribeChannels runs only from that branch.
                val pending = BoolRef(false)
                val state = connection.connectionState
                if (state.isCallPaused()) {
                    connection.checkServerHealth()
                    pending.value = false
                    val repository = connection.getContactRepository()
                    var list: ArrayList<Contact?>? = null
                    synchronized(repository.contacts) {
                        // Contacts are collected under the repository lock, but the list is acted
                        // on after the lock is released.
                        for (index in 0 until repository.contacts.size) {
                            val item = repository.contacts[index] as BaseContact
                            if (item.needsResubscribe(pending)) {
                                val matches = list ?: ArrayList<Contact?>()
                                matches.add(item as Contact)
                                list = matches
                            }
                        }
                    }
                    val resubscribe = list
                    if (resubscribe != null) {
                        val session = connection.sessionProvider.get() as ClientSession
                        // Key manager versions above 1 reset each matched contact's access level
                        // to 0 and dispatch a ContactSetEvent; older versions send a
                        // SubscribeCommand for the list instead.
                        if (session.getKeyManager().getVersion() > 1) {
                            for (i in resubscribe.indices) {
                                (resubscribe[i] as Contact).setAccessLevel(0)
                            }
                            val throttled = state.isThrottled()
                            connection.dispatch(ContactSetEvent(false, resubscribe, false, throttled))
                        } else {
                            connection.logger.info("Resubscribing to " + resubscribe)
                            SubscribeCommand(session, resubscribe).send(null, null)
                        }
                    }
                }
                if (pending.value) {
                    connection.resubscribeChannels()
                }
            }
            1 -> {
                val timer = connection.reconnectDelay
                // Sleep is requested only when the state is paused but not idle, the app is not in
                // the foreground and adminMode is off. The timer value is zeroed whether or not
                // the request was sent.
                if (timer.value == token) {
                    val state = connection.connectionState
                    if (state.isPaused()) {
                        if (!state.isIdle()) {
                            if (!ChatSession.isAppInForeground() && !connection.adminMode) {
                                connection.logger.info("Sleep")
                                // The signing-out flag and the cache updates come before the sleep
                                // AuthRequest, whose result goes to a BackgroundAction on the
                                // callback executor.
                                connection.isSigningOut = true
                                connection.updateCaches(true)
                                connection.updateCacheFlag()
                                val session = connection.sessionProvider.get() as ClientSession
                                val request = AuthRequest(session, "sleep")
                                val action = BackgroundAction(connection, request, 0, session)
                                request.send(connection.callbackExecutor, action)
                            }
                        }
                    }
                    timer.value = 0L
                }
            }
            else -> {
                val timer = connection.reconnectTimer
                if (timer.value == token) {
                    val state = connection.connectionState
                    // networkDown is cleared and the online state recomputed under the state's
                    // lock before any reconnect decision.
                    synchronized(state) {
                        state.networkDown = false
                        state.updateOnlineState()
                    }
                    timer.value = 0L
                    // A sign-in with SignInMode.RECONNECT starts only when the state is not
                    // background, idle or paused; the ReconnectTimerIsRunning foreground request
                    // is removed whenever the token matched.
                    if (!state.isBackgroundMode() && !state.isIdle() && !state.isPaused()) {
                        val message = "Reconnecting attempt #" + connection.errorCount
                        connection.logger.info(message)
                        val accountManager = connection.accountManager
                        val current = accountManager.getCurrent()
                        val mode = SignInMode.RECONNECT
                        val current1 = accountManager.getCurrent()
                        val customizations = AppServices.customizationsProvider.get() as Customizations
                        val settings = connection.settingsProvider.get() as AppSettings
                        val snapshot = AccountSnapshot(accountManager.getCurrent())
                        connection.signIn(current, null, mode, null, ReconnectContext(current1, customizations, settings, snapshot), null, null)
                    }
                    state.removeForegroundRequest(SignInState.ReconnectTimerIsRunning)
                }
            }
        }
    }
}
