package network

import app.account3.AccountSupplier
import app.bus.PttBus
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The service's view of the network connection: the last status that was reported, kept with
 * the account, configuration and bus that it belongs to.
 */
class NetworkState(
    @JvmField val accountSupplier: AccountSupplier,
    @JvmField val configHub: ConfigHub,
    @JvmField val bus: PttBus,
    @JvmField val configStore: ConfigStore,
    @JvmField val dispatcher: CoroutineDispatcher
) {
    @Volatile
    var status: NetworkStatus = NetworkStatus(DISCONNECTED, -1)
        private set

    fun update(status: NetworkStatus) {
        this.status = status
    }

    val isConnected: Boolean
        get() = status.state == CONNECTED

    companion object {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
    }
}
