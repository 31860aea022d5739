package app.core

import com.seldezo.platform.BluetoothConnectionStateReceiver

internal suspend fun notifyConnectionCoroutine(receiver: BluetoothConnectionStateReceiver, state: Int) {
    val handler = receiver.stateHandler
    // Only state 2 counts as connected; every other state passes false.
    handler(state == 2)
}
