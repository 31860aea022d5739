package account

import android.os.Build

/**
 * The device and system that the app runs on, as the application records it in Core at start.
 */
class EnvironmentProvider(
    val osVersion: String,
    val sdkInt: Int,
    val manufacturer: String,
    val model: String
) {
    override fun toString(): String = "$manufacturer $model, Android $osVersion (API $sdkInt)"

    companion object {
        /** Reads the environment of this device. */
        @JvmStatic
        fun create(): EnvironmentProvider = EnvironmentProvider(
            Build.VERSION.RELEASE ?: "",
            Build.VERSION.SDK_INT,
            Build.MANUFACTURER ?: "",
            Build.MODEL ?: ""
        )
    }
}
