package system

import android.os.Build

/** Which platform the app runs on. */
object PlatformCheck {
    /** True on Nokia X devices, whose Android has no Google services. */
    @JvmStatic
    fun isNokiaX(): Boolean =
        Build.MANUFACTURER.equals("nokia", ignoreCase = true) && Build.MODEL.startsWith("Nokia_X", ignoreCase = true)
}
