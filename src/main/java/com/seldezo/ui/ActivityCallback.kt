package com.seldezo.ui

import app.Event
import app.ui.EventListener
import app.ui.AppServices

/**
 * kind fixes the activity subtype expected in base. A mismatched base throws ClassCastException,
 * and any kind above 2 is treated as SeldezoActivity.
 */
class ActivityCallback(val base: SeldezoActivityBase, val kind: Int) : EventListener {
    override fun onEvent(event: Event) {
        when (kind) {
            0 -> {
                val activity = base as AddPttButtonActivity
                val runner = AppServices.uiRunnerProvider.get()
                runner.post(AddPttButtonAction(activity, 1))
            }
            1 -> {
                val activity = base as GalleryActivity
                // runOnUiThread runs at once when already on the UI thread. The other branches
                // always post.
                activity.runOnUiThread(GalleryAction(activity, 1))
            }
            2 -> {
                val activity = base as PttButtonsActivity
                val runner = AppServices.uiRunnerProvider.get()
                runner.post(ActivityTask(activity, 20))
            }
            else -> {
                val activity = base as SeldezoActivity
                activity.refreshUi()
            }
        }
    }
}
