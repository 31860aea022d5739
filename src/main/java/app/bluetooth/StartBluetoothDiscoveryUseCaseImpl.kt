/*
 * Hands each discovery request to the runner and suspends until the runner returns.
 */
package app.bluetooth

/**
 * Runs discovery through [DiscoveryRunner].
 */
class StartBluetoothDiscoveryUseCaseImpl internal constructor(
    private val runner: DiscoveryRunner
) : StartBluetoothDiscoveryUseCase {
    override suspend fun invoke() {
        runner.invoke()
    }
}
