package com.seldezo.ui

import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import app.resources.ViewIds
import app.ui.PermissionsListener
import app.ui.PlaybackBridge
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * One class serves several callbacks; kind selects which one an instance stands for, and target
 * must be of the type that kind casts to:
 * 0 sends the typed text of a HistoryPanelController, 2 opens the user import of an
 * AddUserActivity once contacts may be read, 3 is the timer of an ActivityTransitionTracker,
 * 7 is a marker tap on a LocationActivity, 11 is the toolbar menu of a SignupFragment and 13 is the
 * result of the options screen started by a SeldezoActivity.
 */
class MarkerClickListener(
    val target: Any?,
    val kind: Int
) : TextingEditText.SendListener,
    PermissionsListener,
    PlaybackBridge.Callback,
    GoogleMap.OnMarkerClickListener,
    Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<ActivityResult> {

    /**
     * The keyboard's send action does what the send button does.
     */
    override fun onSend(editor: TextingEditText) {
        ActionClickListener3(9, target as HistoryPanelController).onClick(editor)
    }

    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        val activity = target as AddUserActivity
        if (granted.contains("android.permission.READ_CONTACTS") && !activity.isFinishing) {
            activity.openImportUsers()
        }
    }

    /**
     * The tracker's timer fired: the app stayed away from a resumed activity for the whole delay,
     * so the tracker becomes active and tells its listeners.
     */
    override fun onTick(timestamp: Long) {
        val tracker = target as ActivityTransitionTracker
        synchronized(tracker.timerLock) {
            tracker.timerLock.value = 0L
        }
        if (!tracker.active) {
            tracker.active = true
            for (listener in ArrayList(tracker.listeners)) {
                listener.onHelperShown(tracker)
            }
        }
    }

    /**
     * A tap on the pin opens the location in a maps app; the tap is consumed.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        (target as LocationActivity).openInMaps()
        return true
    }

    /**
     * The exit item closes the sign-up screen; other items are left to the toolbar.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as SignupFragment
        if (item.itemId == ViewIds.menu_exit) {
            fragment.requireActivity().finish()
            return true
        }
        return false
    }

    /**
     * The options screen has closed: its result (52 sign out, 53 exit, 54 end shift) runs once
     * the screen is resumed.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as SeldezoActivity
        if (activity is MainActivity) {
            activity.optionsMenuOpened = false
        }
        activity.lifecycle.addObserver(ResumeMenuObserver(activity, result.resultCode))
    }
}
