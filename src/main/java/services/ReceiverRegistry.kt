package services

import android.content.BroadcastReceiver

/**
 * The broadcast receivers that the app holds registered. The application has it forget a receiver
 * whose unregistering failed, since the system no longer knows it either.
 */
class ReceiverRegistry {
    private val receivers = HashSet<BroadcastReceiver>()

    fun forget(receiver: BroadcastReceiver) {
        synchronized(receivers) { receivers.remove(receiver) }
    }
}
