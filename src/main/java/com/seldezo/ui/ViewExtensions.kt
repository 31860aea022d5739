package com.seldezo.ui

import android.app.Activity

/** Screen helpers that the activities' dialog buttons call from Java. */
object ViewExtensions {
    /** Starts the app that [packageName] names, when the device has a launcher entry for it. */
    @JvmStatic
    fun launchForPackage(activity: Activity, packageName: String) {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName) ?: return
        activity.startActivity(intent)
    }
}
