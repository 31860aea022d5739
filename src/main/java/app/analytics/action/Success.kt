/*
 * ConnectionEvent variant holding an asoLink string, so equality compares only that link.
 */
package app.analytics.action

data class Success(val asoLink: String) : ConnectionEvent
