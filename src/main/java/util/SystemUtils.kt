package util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Base64

/** The app's own package details and the encoding of signatures that it sends. */
object SystemUtils {
    /** Whether the package was already asked for its version name. */
    @JvmStatic
    var versionChecked: Boolean = false

    /** The app's version name once it is known; empty before. */
    @JvmStatic
    var versionName: String = ""

    /** [data] as Base64 text on one line. */
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    /**
     * The package info of [packageName] (this app's when null), with the details that [flags]
     * ask for; null when the package is not installed.
     */
    @JvmStatic
    fun getPackageInfo(context: Context, flags: Int = 0, packageName: String? = null): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName ?: context.packageName, flags)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
