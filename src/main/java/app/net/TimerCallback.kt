/*
 * Runs a ServerConnection's timer ticks and picks the action by type. ticket identifies the timer,
 * so a tick that no longer matches the one the connection holds is ignored.
 */
package app.net

import app.ui.AppServices
import app.ui.PlaybackBridge

class TimerCallback(@JvmField val owner: ServerConnection, @JvmField val type: Int) : PlaybackBridge.Callback {
    override fun onTick(ticket: Long) {
        val srv = owner
        when (type) {
            0 -> {
                AppServices.powerManager.logEvent("snka")
                var wasInterested = false
                synchronized(srv) {
                    // The check runs under the connection's lock, while sendSnka runs after the
                    // lock is released.
                    if (ticket != srv.snkaTask) return
                    wasInterested = srv.checkSnkaTimeout()
                }
                if (wasInterested) {
                    srv.sendSnka()
                }
                AppServices.powerManager.logError("snka")
            }
            1 -> {
                synchronized(srv) {
                    if (ticket == srv.snkaFailTask) {
                        srv.snkaFailTask = 0
                        srv.checkSnkaTimeout()
                    }
                }
            }
            else -> {
                // Any other type passes the ticket on without a check.
                srv.sendRlka(ticket)
            }
        }
    }
}
