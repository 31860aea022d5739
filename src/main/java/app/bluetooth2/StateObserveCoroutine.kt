package app.bluetooth2

import app.bluetooth.BluetoothStateCollectorImpl

/**
 * Wraps the state collector so it can be launched in viewModelScope.
 */
class StateObserveCoroutine(private val source: BluetoothStateCollectorImpl) {
    // The collector keeps running for as long as the view model scope lives
    suspend fun invoke() {
        source.invoke()
    }
}
