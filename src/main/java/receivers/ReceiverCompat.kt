package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/**
 * Registers [receiver] for system broadcasts matching [filter]. The receiver is not exported, so
 * other apps cannot send to it, which newer Android versions require to be stated.
 */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter) {
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
}

/** Unregisters [receiver]; one that is not registered is ignored. */
fun Context.unregisterReceiverCompat(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
        // Not registered: nothing to undo.
    }
}
