/*
 * Ends an ad hoc create attempt on the activity. Kind 0 handles success and any other kind handles
 * failure. Both dismiss the dialog holder only while the activity is active, and success also
 * shows recents and finishes the activity.
 */
package com.seldezo.ui

import app.ui.AppServices

class AdhocCreateResultRunnable(
    val activity: AdhocCreateNewActivity,
    val kind: Int
) : Runnable {
    override fun run() {
        val host = activity
        when (kind) {
            0 -> {
                if (host.isActive()) {
                    AppServices.uiManagerProvider.get().showRecents()
                    host.createStarted = false
                    host.dismissDialogHolder()
                    host.finish()
                }
            }

            else -> {
                // Cleared before the active check, so an inactive activity still has its flag
                // reset. Kind 0 clears it only while the activity is active.
                host.createStarted = false
                if (host.isActive()) {
                    host.dismissDialogHolder()
                    host.showToastDefault(AppServices.languageManager.getString("adhoc_create_error"))
                }
            }
        }
    }
}
