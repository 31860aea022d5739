package app.emergency

/**
 * Why an emergency ended, under the name that the channel event handler uses; the same as ExitMethod.
 */
typealias EmergencyEndReason = ExitMethod
