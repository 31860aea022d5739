package com.seldezo.ui

import android.app.Activity

/** Opens the system's settings screen of this app. */
object SystemSettings {

    @JvmStatic
    fun open(activity: Activity) = ViewUtils.openAppSettings(activity, activity.packageName)
}
