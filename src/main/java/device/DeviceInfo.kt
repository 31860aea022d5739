package device

import android.content.Context
import android.os.Build
import java.util.Locale

/** Facts about the device: its brand and whether it has a camera. */
class DeviceInfo {
    companion object {
        /** The device brand as the system reports it, lower-cased; "" when unknown. */
        @JvmStatic
        fun getBrand(): String = (Build.BRAND ?: "").lowercase(Locale.ROOT)

        /** True when the device has any camera, front or back. */
        @JvmStatic
        fun hasCamera(context: Context): Boolean = DeviceUtils.hasCamera(context)
    }
}
