/*
 * Reacts only when some permission is denied: it sets attention activities on the search view
 * model and reloads history with the permission-changed filter.
 */
package com.seldezo.ui

import app.ui.PermissionsListener

class PermissionChangeListener(private val host: SearchFragment) : PermissionsListener {
    override fun onPermissionsUpdated(granted: Set<Permission>, denied: Set<Permission>) {
        if (denied.isEmpty()) {
            return
        }

        with(host.viewModel) {
            attentionActivities = 1

            reloadHistory(HistoryFilter.PERMISSION_CHANGED)
        }
    }
}
