package platform

import android.os.Build

/**
 * Tells devices and system builds on which Google's map services are not available, so that a
 * screen hands a location to an external map app instead of embedding a map.
 */
object PackageManagerCompat {
    /** Makers whose devices ship without Google services (Fire tablets; Huawei and Honor since 2019). */
    private val RESTRICTED_MAKERS = setOf("amazon")
    private val RESTRICTED_MAKERS_SINCE_Q = setOf("huawei", "honor")

    @JvmStatic
    fun isRestrictedDevice(): Boolean {
        val maker = (Build.MANUFACTURER ?: "").lowercase()
        if (maker in RESTRICTED_MAKERS) return true
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && maker in RESTRICTED_MAKERS_SINCE_Q
    }

    /** A plain open-source system build (no Google apps), recognised by its product and keys. */
    @JvmStatic
    fun isRestrictedBuild(): Boolean {
        val product = (Build.PRODUCT ?: "").lowercase()
        val tags = Build.TAGS ?: ""
        return (product.startsWith("aosp") || product.startsWith("lineage")) && tags.contains("test-keys")
    }
}
