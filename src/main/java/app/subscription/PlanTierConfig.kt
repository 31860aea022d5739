package app.subscription

/** Decides which subscription tier is listed first on the tiers page. */
interface PlanTierConfig {
    /** True when the core plan is shown before the plus plan. */
    fun isCoreFirst(): Boolean
}
