/*
 * Runs one channels-tab menu action chosen by type. Types 0 and 1 both first call the view model's
 * audioManager. Type 0 then either shows a not-signed-in toast or opens channel creation with
 * request code 50 and logs an analytics event. Any other type resets the context-menu state,
 * cancels the pending refresh job, and clears the main activity's dialog if it is the current one.
 */
package com.seldezo.ui

import app.analytics.KeyedAnalyticsSink
import android.content.Intent
import app.ui.AppServices
import com.seldezo.ui.channelmanagement.CreateChannelActivity
import tracking.AnalyticsEvents

class MenuActionHandler : () -> Unit {
   private val type: Int
   private val owner: ChannelsTab

   constructor(owner: ChannelsTab, type: Int)    {
      this.type = type
      this.owner = owner
   }

   public override fun invoke() {
      when (this.type) {
         0 -> {
            this.owner.viewModel.audioManager.invoke()
            val activity = this.owner.activity4
            // A toast is shown when isSsoRequired() returns false. Only the true case opens the
            // screen and sends the event.
            if (!activity.signInManager.get().isSsoRequired()) {
               activity.showToastDefault(
                  activity.strings.getString("error_not_signed_in")
               )
            } else {
               activity.startActivityForResultWithOptions(
                  Intent(activity, CreateChannelActivity::class.java), 50, null
               )
               (AppServices.analyticsProvider.get() as KeyedAnalyticsSink)
                  .sendEvent(
                     AnalyticsEvents.createRequest(
                        "button_click",
                        "screen_name", "Channels",
                        "action_type", "channel_create_started"
                     )
                  )
            }
         }
         1 -> {
            this.owner.viewModel.audioManager.invoke()
         }
         else -> {
            val viewModel = this.owner.viewModel
            // Setting an empty item list with index -1 clears the menu before its refresh job is
            // cancelled.
            viewModel.actionsState.value = ContactsDlgContextMenuState(emptyList(), null, -1)
            val refreshJob = viewModel.refreshJob
            if (refreshJob != null) {
               refreshJob.cancel()
            }

            val listState = this.owner.listState
            // The parent's activity may be absent or null, and in that case the dialog step is
            // skipped.
            val mainActivity = this.owner.parent.activity as MainActivity?
            if (mainActivity != null) {
               mainActivity.clearDialogIfCurrent(listState)
            }
         }
      }
   }
}
