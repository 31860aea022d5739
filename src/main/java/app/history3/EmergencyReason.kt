package app.history3

/**
 * Why an emergency recorded in the history ended.
 */
interface EmergencyReason
