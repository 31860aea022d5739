package services

import android.os.Build

/**
 * Describes the platform that the app runs on, for Core.platform: the Android release and API
 * level, and the device's maker and model.
 */
object PlatformFactory {
    class Platform(val release: String, val sdk: Int, val manufacturer: String, val model: String) {
        override fun toString(): String = "Android $release (API $sdk) on $manufacturer $model"
    }

    @JvmStatic
    fun create(): Platform = Platform(Build.VERSION.RELEASE ?: "", Build.VERSION.SDK_INT, Build.MANUFACTURER ?: "", Build.MODEL ?: "")
}
