/*
 * Starts bonding with a paired device picked by address. It cancels the repository's previous
 * pairing job and starts a fresh timeout coroutine in the repository's scope before the bond
 * begins.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import audio.PlayerController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceBonder(
    private val repository: BluetoothRepository,
    private val onBondStarted: BluetoothBondRemover
) : BondInvoker {
    /**
     * An address not in the current paired set returns at once and changes nothing. A device that
     * is already bonded goes through onBondStarted and a 3000 ms pause before createBond, and the
     * timeout job is already running during that pause.
     */
    override suspend fun invoke(address: String) {
        val device = repository.pairedDevicesFlow.value.firstOrNull { it.address == address } ?: return

        repository.pairingJob?.cancel()
        (repository.audioManager.get() as PlayerController).setTitle(address)
        repository.pairingDevice.value = address

        val scope = repository.scope
        val timeout = BluetoothPairingTimeoutCoroutine(repository)
        // The job is stored so the next call, or other code, can cancel this timeout.
        repository.pairingJob = scope.launch { timeout.run() }
        if (device.bondState == BluetoothDevice.BOND_BONDED) {
            onBondStarted.invoke(address)
            delay(3000)
        }
        device.createBond()
    }
}
