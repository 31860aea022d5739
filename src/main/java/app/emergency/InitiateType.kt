package app.emergency

/**
 * The outcome of an emergency countdown, under the name that the countdown task uses; the same as
 * InitiateResult.
 */
typealias InitiateType = InitiateResult
