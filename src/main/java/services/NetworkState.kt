package services

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import core.Core

/**
 * The device's current network, read again on each refresh: whether it is connected, whether it
 * is Wi-Fi, its kind by name, and its rank (0 none, 1 mobile, 2 Wi-Fi, 3 wired), higher being
 * the better link.
 */
class NetworkState private constructor() {
    @Volatile private var connected = false
    @Volatile private var wifi = false
    @Volatile private var name = "none"
    @Volatile private var rank = 0

    fun refresh() {
        val manager = Core.context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val caps = manager?.let { it.getNetworkCapabilities(it.activeNetwork) }
        connected = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        wifi = connected && caps!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val (kind, level) = when {
            !connected -> "none" to 0
            caps!!.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet" to 3
            wifi -> "wifi" to 2
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile" to 1
            else -> "other" to 1
        }
        name = kind
        rank = level
    }

    fun isConnected(): Boolean = connected

    fun isWifi(): Boolean = wifi

    fun getName(): String = name

    fun getRank(): Int = rank

    companion object {
        private val instance = NetworkState()

        /** The one state of the application, as last refreshed. */
        @JvmStatic
        fun get(): NetworkState = instance
    }
}
