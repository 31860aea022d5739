package app.emergency

/**
 * The outcome of an emergency countdown, under the name that EmergencyHandler uses; the same as
 * InitiateResult.
 */
typealias LayoutOrientation = InitiateResult
