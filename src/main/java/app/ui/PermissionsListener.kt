/*
 * Receives the sets of granted and denied permissions after an update.
 */
package app.ui

interface PermissionsListener {

    fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>)
}
