package app.result

import app.analytics.KeyedAnalyticsSink
import app.analytics2.NetworkHelpers
import com.seldezo.ui.ServiceFactory2

/** Reports Bluetooth accessory events to the analytics sink that the provider hands out. */
class ResultCallback2(@JvmField val analyticsProvider: ServiceFactory2) {

    /** Sends a bluetooth_disconnection_event of the given type ("disconnected", "alert_sent"). */
    fun trackBluetoothDisconnection(network: String, type: String) {
        val sink = analyticsProvider.get() as KeyedAnalyticsSink
        sink.sendEvent(NetworkHelpers.createRequest("bluetooth_disconnection_event", "type", type, "network", network))
    }
}
