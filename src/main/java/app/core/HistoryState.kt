package app.core

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bluetooth.ConnectionListener

/**
 * The Bluetooth adapter state receiver of the BLE controller: registered while the controller has
 * connection listeners, it hands each adapter state change (the new state and the one before) on
 * to them.
 */
class HistoryState(private val owner: BluetoothController, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) {
            return
        }
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
        val previous = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.ERROR)
        // A copy, so listeners may add or remove themselves while they are called.
        val listeners = synchronized(owner.listeners) { ArrayList<ConnectionListener>(owner.listeners) }
        for (listener in listeners) {
            listener.onStateChange(state, previous)
        }
    }
}
