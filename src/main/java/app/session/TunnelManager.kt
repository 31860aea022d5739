/*
 * Holds the active tunnel sessions and the pending outgoing tunnels, and drives their upkeep from
 * a keep-alive timer. While either list is non-empty, updateKeepAlive arms a one-shot timer
 * through PlaybackBridge. Once both are empty, it passes the stored id to hasPending and resets
 * it. Each onTick drops stale tunnels, handles pending ones by age, then re-arms the timer. List
 * access runs under this object's monitor, but cancelTunnelsExcept sends its messages outside the
 * lock.
 */
package app.session

import android.os.SystemClock
import app.account3.AccountManager2
import app.channel.ChatItem
import app.contacts.Contact
import app.contacts.ContactDetails
import app.core.ObjectTable
import app.core3.LongBox
import app.core3.ParseUtils
import app.log.AppUtils
import app.net.ClientSession
import app.ui.AppServices
import app.ui.PlaybackBridge
import com.seldezo.ui.FunctionRunnable

class TunnelManager(val accounts: AccountManager2) : PlaybackBridge.Callback {
    val tunnels = ArrayList<TunnelSession>()
    val pendingTunnels = ArrayList<OutgoingTunnel>()
    val tunnelsById = ObjectTable()
    /**
     * Holds the id returned by scheduleOnce. A value of 0 or less means no timer is armed.
     */
    val keepAliveTimer = LongBox(0L)

    fun cancelTunnelsExcept(contactToKeep: ContactDetails?) {
        val list: ArrayList<OutgoingTunnel>?

        synchronized(this) {
            var i = 0
            var removed: ArrayList<OutgoingTunnel>? = null
            while (i < pendingTunnels.size) {
                val tunnel = pendingTunnels[i]
                // A null contactToKeep keeps nothing, so every pending tunnel is removed.
                if (contactToKeep != null && contactToKeep.equalsContact(tunnel.contact)) {
                    i++
                    continue
                }
                pendingTunnels.removeAt(i)
                if (removed == null) {
                    removed = ArrayList()
                }
                removed.add(tunnel)
            }
            list = removed
        }

        if (list != null) {
            for (tunnel in list) {
                val contact = tunnel.contact
                // Only contacts with a non-zero type, or that are broadcasting, get a cancellation
                // message. The rest are dropped silently.
                if (contact.type != 0 || contact.isBroadcasting) {
                    AppUtils.logInfo("Cancelling tunnel to $contact")
                    // The contact is resolved again in the current account's repository. A message
                    // goes out only if that contact exists and is visible, and the tunnel has a
                    // state.
                    val realContact = accounts.getCurrent().contactRepository.getContactByName(contact.name, contact.type)
                    if (realContact != null && realContact.isVisible) {
                        val state = tunnel.state
                        if (state != null)
                            TunnelMessageTask(AppServices.networkCoreEnvironmentProvider.get() as ClientSession, realContact, state, tunnel.closed, tunnel.tunnelId, 0)
                                .schedule(null, null)
                    }
                }
            }

            synchronized(this) { updateKeepAlive() }
        }
    }

    fun updateKeepAlive() {
        if (tunnels.isEmpty() && pendingTunnels.isEmpty()) {
            if (keepAliveTimer.value > 0) {
                (AppServices.powerManagerProvider.get() as PlaybackBridge).hasPending(keepAliveTimer.value)
                keepAliveTimer.value = 0L
            }
        } else if (keepAliveTimer.value <= 0) keepAliveTimer.value =
            (AppServices.powerManagerProvider.get() as PlaybackBridge).scheduleOnce(5000L, this, "tunnel keep-alive")
    }

    /**
     * This method does not lock by itself. onTick calls it while holding this object's monitor.
     */
    fun removeBrokenTunnels() {
        var index = 0
        while (true) {
            if (index < tunnels.size) {

                // The index is not advanced after a removal, because the next element shifts into
                // the same slot.
                if (!tunnels[index].isRecent()) {
                    AppUtils.logDebug("Closing broken tunnel [" + tunnels[index].tunnelId + "] from " + tunnels[index].contact)
                    tunnels.removeAt(index)
                    continue
                }
                index++
            } else return
        }
    }

    fun cancelExpiredTunnels() {
        var index: Int = 0
        while (index < pendingTunnels.size) {
            val pendingTunnel = pendingTunnels[index]
            // Times are elapsedRealtime milliseconds. The idle check comes first, so a pending
            // tunnel silent for 15 s is dropped without a message even when it is also past 60 s.
            // For example, lastUpdate 100000 and now 115000 removes it.
            if (pendingTunnel.lastUpdate + 15000L <= SystemClock.elapsedRealtime()) {
                AppUtils.logDebug("Closing broken tunnel [" + pendingTunnel.tunnelId + "] to " + pendingTunnel.contact)
                pendingTunnels.removeAt(index)
            } else {
                // Example: startTime 40000 and now 100000 reaches the 60 s limit. A
                // TunnelMessageTask with last argument 0 is sent if a state exists, and then the
                // entry is removed.
                if (pendingTunnel.startTime + 60000L <= SystemClock.elapsedRealtime()) {
                    AppUtils.logInfo("Cancelling tunnel [" + pendingTunnel.tunnelId + "] to " + pendingTunnel.contact)
                    val state = pendingTunnel.state
                    if (state != null) {
                        TunnelMessageTask(
                            AppServices.networkCoreEnvironmentProvider.get() as ClientSession,
                            pendingTunnel.contact, state, pendingTunnel.closed, pendingTunnel.tunnelId, 0
                        ).schedule(null, null)
                    }
                    pendingTunnels.removeAt(index)
                } else {
                    // An entry within both limits stays and gets a TunnelMessageTask with last
                    // argument 1, scheduled together with a FunctionRunnable holding the task and
                    // the tunnel.
                    index++
                    val state = pendingTunnel.state
                    if (state != null) {
                        val task: AbstractConnectionLoop = TunnelMessageTask(
                            AppServices.networkCoreEnvironmentProvider.get() as ClientSession,
                            pendingTunnel.contact, state, pendingTunnel.closed, pendingTunnel.tunnelId, 1
                        )
                        task.schedule(null, FunctionRunnable(11, task, pendingTunnel))
                    }
                }
            }
        }
    }

    override fun onTick(timestamp: Long) {
        synchronized(this) {
            removeBrokenTunnels()
            cancelExpiredTunnels()
            // Zeroing the timer value first makes updateKeepAlive arm a new timer when any tunnel
            // remains, and skip hasPending when none do.
            keepAliveTimer.value = 0L
            updateKeepAlive()
        }
    }

    @Synchronized
    fun getTunnelById(id: Int): TunnelSession? {
        // tunnelsById maps an id to a ChatItem. That item is then the key used to find the tunnel
        // in tunnels.
        val chatItem = tunnelsById.get(id) as ChatItem?
        return if (chatItem != null) getTunnel(chatItem) else null
    }

    @Synchronized
    fun getTunnel(contact: Contact?): TunnelSession? {
        return if (contact != null) ParseUtils.findSorted(
            BaseMessageItem.sharedHelper,
            contact,
            tunnels
        ) as TunnelSession? else null
    }

    @Synchronized
    fun getPendingTunnel(contact: Contact?): OutgoingTunnel? {
        return if (contact != null) ParseUtils.findSorted(
            BaseMessageItem.sharedHelper,
            contact,
            pendingTunnels
        ) as OutgoingTunnel? else null
    }

    @Synchronized
    fun removeTunnel(contact: Contact?): OutgoingTunnel? {
        if (contact != null) {
            // Only pendingTunnels is searched. The timer is re-evaluated only when an entry was
            // actually removed.
            val removedTunnel =
                ParseUtils.removeSorted<Any>(BaseMessageItem.getSharedHelper(), contact, pendingTunnels as MutableList<Any>) as OutgoingTunnel?
            if (removedTunnel != null) {
                updateKeepAlive()
                return removedTunnel
            }
        }
        return null
    }
}
