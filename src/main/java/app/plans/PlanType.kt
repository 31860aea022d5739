package app.plans

/**
 * The plans that the plan screen offers.
 */
enum class PlanType {
    CORE,
    PLUS
}
