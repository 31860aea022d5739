package app.emergency

/**
 * What starts an emergency, under the name that the PTT button handler uses; the same as
 * ShiftEventKind.
 */
typealias EmergencySource = ShiftEventKind
