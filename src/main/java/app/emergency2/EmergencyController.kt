package app.emergency2

/**
 * The emergency manager (see l6.EmergencyManager) as the controller of a running emergency.
 */
typealias EmergencyController = l6.EmergencyManager
