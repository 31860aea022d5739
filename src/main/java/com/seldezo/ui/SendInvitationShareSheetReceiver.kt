/*
 * Handles the callback sent after the user picks a target in an invitation share sheet, and
 * records the invite in analytics with the chosen app's package name and the invited username. The
 * "com.seldezo.INVITEDUSERNAME" extra and Intent.EXTRA_CHOSEN_COMPONENT must both be present. If
 * either is missing, it only logs an error that shows both values.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.analytics.AppEventTracker
import app.analytics.KeyedAnalyticsSink
import app.clock.IntentUtils
import app.ui.AppServices

class SendInvitationShareSheetReceiver: BroadcastReceiver() {

    val logTag = "(SENDINVITATIONSHARESHEETRECEIVER)"


    override fun onReceive(context: Context?, intent: Intent?) {
        AppServices.logger.debug("$logTag share sheet success")
        val invitedUsername = intent?.getStringExtra("com.seldezo.INVITEDUSERNAME")
        val clickedComponent = IntentUtils.getParcelableExtraCompat(intent, android.content.Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java) as ComponentName?
        if (invitedUsername != null && clickedComponent != null) {
            val analytics: AppEventTracker = AppServices.analyticsProvider.get() as KeyedAnalyticsSink
            analytics.trackInviteSent(clickedComponent.packageName, invitedUsername)
            return
        }
        AppServices.logger.error("$logTag missing invited username = $invitedUsername or clickedComponent = $clickedComponent")
    }
}
