package app.listener2

/**
 * A user's availability status (status.Status), under the name that the status picker uses.
 */
typealias AvailabilityStatus = status.Status
