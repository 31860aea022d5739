/*
 * Another name for StopReason. Its values are USER_ENDED and MAX_DURATION_EXCEEDED, with no
 * others.
 */
package app.messages

typealias ContactEntry = StopReason
