package app.core

/**
 * The emergency UI and analytics helper (see EmergencyManager), under the name that the emergency
 * manager of l6 uses.
 */
typealias EmergencyHelper = EmergencyManager
