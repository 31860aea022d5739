package app.info

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

/**
 * The installed app's version, read once from the package manager and kept here.
 */
object AppInfo {
    /** Set once the version lookup was made, whether or not it found a name. */
    @JvmStatic
    var versionChecked: Boolean = false

    /** The installed version name, or null while none was found. */
    @JvmStatic
    var versionName: String? = null

    /**
     * Returns the package info of packageName (this app when null) with the given flags, or null
     * when the package manager doesn't know it.
     */
    @JvmStatic
    fun getPackageInfo(context: Context, flags: Int, packageName: String?): PackageInfo? {
        return try {
            context.packageManager.getPackageInfo(packageName ?: context.packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
