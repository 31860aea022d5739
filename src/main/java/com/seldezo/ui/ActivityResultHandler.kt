/*
 * Moves one pending operation through three states and, once an event or finish arrives, updates
 * the activity held by weak reference. handleEvent and onFinish set state first, then call
 * updateActivity. It dismisses the pending dialog and then shows an error toast or closes the
 * activity; while state is still 1 it returns false.
 */
package com.seldezo.ui

import app.ui.ActivityCallbacks
import app.ui.AppServices
import app.ui.LinkSource
import com.airbnb.lottie.d0_2
import java.lang.ref.WeakReference

class ActivityResultHandler(val errorType: Int) : ActivityCallbacks() {
    // 1: initial, 2: event received, 3: finished
    var state: Int
    lateinit var status: LinkSource
    /**
     * Weak references let the activity and dialog be collected; once either is gone, the activity
     * is skipped or a null dialog is passed.
     */
    var activityRef: WeakReference<SeldezoActivity?>? = null
    var pendingResultRef: WeakReference<AlertDialogHelper?>? = null

    init {
        state = 1
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun handleEvent(status: LinkSource) {
        state = 2
        this.status = status
        updateActivity()
    }

    override fun onFinish() {
        state = 3
        updateActivity()
    }

    fun updateActivity(): Boolean {
        if (state == 3 || state == 2) {
            val activity = activityRef?.get()
            if (activity != null && activity.isActive()) {
                activity.onDialogDismissed(pendingResultRef?.get())
                if (state == 2) {
                    // A paused activity gets no toast, yet true is still returned.
                    if (!activity.resumed) {
                        return true
                    }
                    // Status ordinal 3 picks a message by errorType and shows none for results
                    // other than 0 and 1; other ordinals show the generic message.
                    if (status.ordinal != 3) {
                        activity.showToastDefault(AppServices.languageManager.getString("toast_bad_aso"))
                    } else {
                        when (d0_2.a(errorType)) {
                            0 -> activity.showToastDefault(AppServices.languageManager.getString("aso_network_error"))
                            1 -> activity.showToastDefault(AppServices.languageManager.getString("qr_capture_network_error"))
                        }
                    }
                    return true
                }

                val currentActivity = SeldezoActivity.currentActivity
                if (currentActivity?.get() !== activity) {
                    activity.finish()
                }
            }
            return true
        }
        return false
    }
}
