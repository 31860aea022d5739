/*
 * A Runnable whose kind picks the step it runs on the profile activity. Kind 0 hides the keyboard
 * and shows the footer. Kind 1 processes a new image under the profile state's lock, but only
 * while the activity is active. Kind 2 ends the update by hiding the footer and refreshing views
 * and profile, and any other kind does the same and then shows a failure toast.
 */
package com.seldezo.ui

import app.log.Logger
import app.util.AppUtils

class MeshProfileTask(private val activity: MeshUserProfileActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                AppUtils.hideKeyboard(activity)
                activity.setFooterVisible(true)
            }
            1 -> {
                if (activity.isActive()) {
                    synchronized(activity.getProfileState()) {
                        activity.processNewImage()
                    }
                    Logger.log("(ZWPROFILE) Processed new image")
                }
            }
            2 -> {
                activity.getProfileState().updating = false
                activity.setFooterVisible(false)
                activity.updateViews()
                activity.refreshProfile()
            }
            else -> {
                activity.getProfileState().updating = false
                activity.setFooterVisible(false)
                activity.updateViews()
                activity.refreshProfile()
                activity.showToastDefault(activity.strings.getString("toast_profile_update_failed"))
            }
        }
    }
}
