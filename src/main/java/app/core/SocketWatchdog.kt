/*
 * Closes registered sockets once their deadline passes. registerSocket appends a SocketDeadline
 * and schedules a power-manager timer with 5000 when none is pending. onTick closes expired
 * entries and stops the timer once the list is empty. Each method that touches the shared list or
 * timerId runs under the watchdog's lock.
 */
package app.core

import android.os.SystemClock
import app.log.AppUtils
import app.ui.AppServices
import app.ui.PlaybackBridge
import java.net.Socket
import java.util.LinkedList

class SocketWatchdog: PlaybackBridge.Callback
{
    //region lifecycle
    val sockets = LinkedList<SocketDeadline>()
    // -1 means no timer is scheduled.
    var timerId = -1L

    @Synchronized
    fun registerSocket(socket: Socket?): SocketDeadline?
    {
        if (socket == null)
        {
            return null
        }

        val deadline = SocketDeadline(socket)
        sockets.add(deadline)

        if (timerId < 0)
        {
            val powerManager = AppServices.powerManager
            timerId = powerManager.schedule(5000, this, "socket diaper")
        }

        return deadline
    }

    @Synchronized
    fun unregisterSocket(deadline: SocketDeadline?)
    {
        if (deadline == null)
        {
            return
        }

        val iterator = sockets.iterator()
        while (iterator.hasNext())
        {
            // Entries are matched by identity, so only this deadline object is removed, even if
            // another entry wraps the same socket.
            if (iterator.next() !== deadline)
            {
                continue
            }

            iterator.remove()
            break
        }
    }
    //endregion

    //region callback
    @Synchronized
    override fun onTick(time: Long)
    {
        val monotonic = SystemClock.elapsedRealtime()
        val iterator = sockets.iterator()
        while (iterator.hasNext())
        {
            val next = iterator.next()
            // The loop stops at the first unexpired entry, so it relies on the list being in
            // expiry order.
            if (monotonic < next.expiresAt)
            {
                break
            }

            iterator.remove()

            try
            {
                next.socket.close()
            }
            catch (e: Throwable)
            {
            }

            AppUtils.logDebug("Detected blocked TCP write, killing socket")
        }
        if(sockets.isEmpty())
        {
            // no sockets, cancel the timer; it is restarted when a socket is registered.
            // hasPending cancels the timer (it answers whether it was still pending).
            val powerService = AppServices.powerManager
            powerService.hasPending(timerId)
            timerId = -1
        }
    }
    //endregion
}
