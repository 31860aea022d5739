package app.config

/**
 * The feature switches that the server turned on for the signed-in account, by name. The
 * sign-in sets current from the server's answer; until then no feature is on.
 */
class Features(private val enabled: Set<String>) {
    fun isEnabled(name: String): Boolean = enabled.contains(name)

    /** The names of the switches that are on. */
    fun names(): Set<String> = enabled

    fun accountAnalyticsEnabled(): Boolean = isEnabled("account_analytics")

    fun emergencyUpsellTestEnabled(): Boolean = isEnabled("emergency_upsell_test")

    companion object {
        @JvmStatic
        @Volatile
        var current: Features = Features(emptySet())
    }
}
