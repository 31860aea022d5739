/*
 * Suspending action that ignores the coroutine scope it is given and only calls the receiver's
 * discoveryListener.
 */
package app.core

import com.seldezo.platform.BluetoothDiscoveryReceiver
import kotlinx.coroutines.CoroutineScope

internal class BluetoothDiscoveryAction(private val receiver: BluetoothDiscoveryReceiver) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.discoveryListener.invoke()
    }
}
