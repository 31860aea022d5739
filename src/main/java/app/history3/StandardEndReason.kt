/*
 * StandardEndReason is another name for EmergencyEndReason, the same type.
 */
package app.history3

typealias StandardEndReason = EmergencyEndReason
