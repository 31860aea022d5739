package util

import android.os.Build
import core.Core

/** Writes what the device is to the app's log, for problem reports. */
object DeviceLog {
    /** Logs the maker, model, Android release and ABIs of the device. */
    @JvmStatic
    fun logDetails() {
        Core.logger().info("Device " + Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DEVICE + ")")
        Core.logger().info("Android " + Build.VERSION.RELEASE + ", build " + Build.DISPLAY)
        Core.logger().info("ABIs " + Build.SUPPORTED_ABIS.joinToString(", "))
    }
}
