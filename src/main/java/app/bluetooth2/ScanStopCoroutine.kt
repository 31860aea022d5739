/*
 * Calls the view model's scanner once, suspending until it returns.
 */
package app.bluetooth2

class ScanStopCoroutine(private val viewModel: BluetoothDiscoveryViewModel) {
    suspend fun invoke() {
        viewModel.scanner.invoke()
    }
}
