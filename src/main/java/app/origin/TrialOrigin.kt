package app.origin

/**
 * Where a trial was started from, as the logs name it.
 */
enum class TrialOrigin {
    EmergencyUpsell
}
