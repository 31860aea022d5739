package app.aso

/**
 * Builds the sign-on links of a network host.
 */
object AsoLinks {
    /**
     * The https link to path on host; null without a host. A path without a leading slash gets
     * one.
     */
    @JvmStatic
    fun buildUrl(host: String?, path: String?): String? {
        if (host.isNullOrEmpty()) return null
        val p = path ?: ""
        return "https://" + host + (if (p.isEmpty() || p.startsWith("/")) p else "/$p")
    }
}
