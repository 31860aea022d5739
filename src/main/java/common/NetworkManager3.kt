/*
 * Asks the connectivity service whether the active network offers internet access, and the
 * companion builds instances over the application context.
 */
package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ui.AppServices

/** Tells whether the device has a network connection now. */
class NetworkManager3(private val context: Context?) {
    val isNetworkConnected: Boolean
        get() {
            // A null context, or a service that is not a ConnectivityManager, gives false.
            val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
            // No active network, or no capabilities known for it, gives false as well.
            val network = manager.activeNetwork ?: return false
            val capabilities = manager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /**
     * Each read of defaultNetworkManager builds a new instance, so the context is looked up again
     * every time.
     */
    companion object {
        /** The manager over the application context. */
        @JvmStatic
        val defaultNetworkManager: NetworkManager3
            get() = NetworkManager3(AppServices.appContext)
    }
}
