package app.emergency2

/**
 * The emergency manager (see l6.EmergencyManager), under the name that the emergency tasks use.
 */
typealias EmergencyManager = l6.EmergencyManager
