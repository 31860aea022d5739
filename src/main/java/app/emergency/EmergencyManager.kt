package app.emergency

/**
 * The emergency manager (see l6.EmergencyManager), under the name that the channel disconnect
 * manager uses.
 */
typealias EmergencyManager = l6.EmergencyManager
