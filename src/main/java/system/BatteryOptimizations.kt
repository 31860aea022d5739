package system

import android.content.Context
import android.os.PowerManager

/** Whether the system lets the app run unrestricted by battery optimisation. */
object BatteryOptimizations {
    /** True when the user exempted the app from battery optimisation. */
    @JvmStatic
    fun isIgnored(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return false
        return power.isIgnoringBatteryOptimizations(context.packageName)
    }
}
