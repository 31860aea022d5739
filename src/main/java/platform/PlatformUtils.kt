package platform

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale

/** Facts about the device that decide what the app can do on it. */
object PlatformUtils {
    /** The oldest Android version that the app runs on. */
    const val MIN_SDK = Build.VERSION_CODES.M

    /** True on a phone or tablet of a supported Android version that can record audio. */
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        Build.VERSION.SDK_INT >= MIN_SDK &&
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)

    /** The language of the device's default locale, such as "en". */
    @JvmStatic
    fun getDefaultLanguage(): String = Locale.getDefault().language
}
