package utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/** Looks at other installed apps. */
object PackageUtils {
    /** The application info of [packageName], or null when no such app is installed. */
    @JvmStatic
    fun getApplicationInfo(context: Context, packageName: String): ApplicationInfo? = try {
        context.packageManager.getApplicationInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
