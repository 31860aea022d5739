/*
 * Runs one discovery window inside the given context: it empties the paired devices, begins
 * pairing with no target, waits 45 seconds and then runs the reset action.
 */
package app.bluetooth

import app.ui.LogSink
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DiscoveryRunner(
    private val repository: BluetoothRepository,
    private val stopAction: ResetBluetoothAction,
    private val logger: LogSink,
    private val scope: CoroutineContext
) : DiscoveryStep {
    override suspend fun invoke() {
        withContext(scope) {
            repository.pairedDevices.value = emptySet()
            logger.info("(BLUETOOTH) Starting Bluetooth discovery")
            repository.beginPairing(null)
            // If the coroutine is cancelled during this delay, delay throws, so the end log and
            // stopAction are skipped.
            delay(45000)
            logger.info("(BLUETOOTH) Ending Bluetooth discovery")
            stopAction.invoke()
        }
    }
}
