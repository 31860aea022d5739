package plans

/** The plans that a network can be on. */
enum class PlanTier {
    CORE,
    PLUS
}
