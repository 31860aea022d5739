/*
 * Handles the callback fired after the user picks a target in a share chooser for a team
 * invitation. It logs the event and, when the chosen component is present, reports that
 * component's package name and whether this was a resend to the app's event tracker.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.result.ReceiverMessages
import app.analytics.AppEventTracker
import app.ui.AppServices
import core.ServiceLocator

class TeamInvitationShareSheetReceiver : BroadcastReceiver() {
    private val tag = "(TEAMINVITATIONSHARESHEETRECEIVER)"

    override fun onReceive(context: Context?, intent: Intent?) {
        val log = ServiceLocator.getLogger()
        ReceiverMessages.logInfo(tag, " sharesheet success", log)

        val componentName = intent?.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        // A missing intent or extra counts as not a resend.
        val resend = intent?.getBooleanExtra("com.seldezo.RESEND", false) ?: false

        if (componentName != null) {
            // The analytics provider must be an AppEventTracker; otherwise the cast throws
            // ClassCastException inside onReceive.
            ServiceLocator.getLogger().info("$tag clicked on $componentName")
            (AppServices.analyticsProvider.get() as AppEventTracker).trackInviteCoworkerSelected(componentName.packageName, resend)
        }
    }

}
