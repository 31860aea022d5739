/*
 * Adapts the receiver's discoveryHandler into a suspend function that takes a CoroutineScope and
 * does not use it.
 */
package app.core

import com.seldezo.platform.BluetoothDiscoveryReceiver
import kotlinx.coroutines.CoroutineScope

class BluetoothDiscoveryCoroutine(
    val receiver: BluetoothDiscoveryReceiver
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        receiver.discoveryHandler()
    }
}
