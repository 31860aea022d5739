/*
 * Clears the repository's pairingDevice after 10 000 ms, unless the coroutine is cancelled during
 * the delay.
 */
package app.bluetooth

import kotlinx.coroutines.delay

internal class BluetoothPairingTimeoutCoroutine(
    private val repository: BluetoothRepository,
) {
    suspend fun run() {
        delay(10000L)
        this.repository.pairingDevice.value = null
    }
}
