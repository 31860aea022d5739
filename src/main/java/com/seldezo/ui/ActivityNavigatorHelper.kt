package com.seldezo.ui

import android.app.Activity
import inject.InstanceProvider

/**
 * Gives the screen's helpers the activity the injector was built for, so that what they open is
 * started from that activity.
 */
class ActivityNavigatorHelper(val activity: Activity) : InstanceProvider<Activity> {
    override fun get(): Activity = activity
}
