/*
 * Forwards only the resume callback of one specific activity to an AlertDialogHelper; every other
 * lifecycle callback does nothing. The check is by identity, so a different instance of the same
 * activity class does not reach owner.onResume().
 */
package com.seldezo.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleObserver(
    val owner: AlertDialogHelper,
    val activity: Activity
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Only the tracked activity notifies the owner, once per resume.
        if (this.activity === activity) {
            owner.onResume()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
