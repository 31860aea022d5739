package app.emergency

/**
 * How an emergency ends, under the name that EmergencyHandler uses; the same as ExitMethod.
 */
typealias ListenerAdapter = ExitMethod
