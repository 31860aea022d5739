package location

import android.content.Context
import android.location.LocationManager
import android.os.Build

/**
 * Location settings of the device.
 */
object LocationUtils {
    /** Whether location is turned on: on API 28 and later the system switch, before it any provider. */
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        if (Build.VERSION.SDK_INT >= 28) {
            return manager.isLocationEnabled
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
