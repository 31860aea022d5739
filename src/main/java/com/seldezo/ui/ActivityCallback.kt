package com.seldezo.ui

import app.Event
import app.ui.EventListener
import app.ui.AppServices
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver

/**
 * kind fixes the activity subtype expected in base. A mismatched base throws ClassCastException,
 * and any kind above 2 is treated as SeldezoActivity.
 */
class ActivityCallback(val base: SeldezoActivityBase, val kind: Int) : EventListener, EntryObserver {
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

    /** A change of a config entry that the screen observes refreshes it as an event does. */
    override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
        when (kind) {
            0 -> AppServices.uiRunnerProvider.get().post(AddPttButtonAction(base as AddPttButtonActivity, 1))
            1 -> (base as GalleryActivity).runOnUiThread(GalleryAction(base, 1))
            2 -> AppServices.uiRunnerProvider.get().post(ActivityTask(base as PttButtonsActivity, 20))
            else -> (base as SeldezoActivity).refreshUi()
        }
    }
}
