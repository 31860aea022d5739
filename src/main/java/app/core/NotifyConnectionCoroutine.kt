package app.core

import com.seldezo.platform.BluetoothConnectionStateReceiver

internal suspend fun notifyConnectionCoroutine(receiver: BluetoothConnectionStateReceiver, state: Int) {
    val handler = receiver.stateHandler
    // The handler gets the broadcast state as it is; 2 is connected.
    handler.onBluetoothConnectionStateChanged(state)
}
