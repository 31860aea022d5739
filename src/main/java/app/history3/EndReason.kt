/*
 * EndReason is EmergencyReason, so every EmergencyEndReason value is also an EndReason.
 */
package app.history3

typealias EndReason = EmergencyReason
