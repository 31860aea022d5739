package devices

import android.os.Build

/** Tells Kyocera phones, whose PTT key is assigned through the maker's key API. */
object KyoceraDevices {
    @JvmStatic
    fun isKyocera(): Boolean {
        val maker = Build.MANUFACTURER ?: return false
        return maker.trim().equals("kyocera", ignoreCase = true)
    }
}
