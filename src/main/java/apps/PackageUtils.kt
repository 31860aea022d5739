package apps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build

/** Package manager look-ups that differ between API levels. */
object PackageUtils {
    /** The application info of [packageName], or null when it is not installed or not visible. */
    @JvmStatic
    fun getApplicationInfo(context: Context, packageName: String): ApplicationInfo? = try {
        val manager = context.packageManager
        if (Build.VERSION.SDK_INT >= 33) {
            manager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            manager.getApplicationInfo(packageName, 0)
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
