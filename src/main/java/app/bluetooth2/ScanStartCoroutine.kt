/*
 * Runs the view model's scanner; init launches this in viewModelScope.
 */
package app.bluetooth2

class ScanStartCoroutine(private val viewModel: BluetoothDiscoveryViewModel) {
    suspend fun invoke() {
        viewModel.scanner.invoke()
    }
}
