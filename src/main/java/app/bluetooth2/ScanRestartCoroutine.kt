/*
 * Runs the view model's scanner as one suspending step of a coroutine.
 */
package app.bluetooth2

class ScanRestartCoroutine(private val viewModel: BluetoothDiscoveryViewModel) {
    suspend fun invoke() {
        viewModel.scanner.invoke()
    }
}
