package device

import android.content.Context
import android.content.pm.PackageManager

/** Facts about the device that screens adapt to. */
object DeviceUtils {
    /** True when the device has any camera, front or back. */
    @JvmStatic
    fun hasCamera(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
