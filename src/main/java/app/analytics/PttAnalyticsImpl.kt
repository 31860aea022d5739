package app.analytics

/**
 * The PTT analytics are sent by [PttTransmissionFailureTracker].
 */
typealias PttAnalyticsImpl = PttTransmissionFailureTracker
