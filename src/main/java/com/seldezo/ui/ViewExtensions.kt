package com.seldezo.ui

import android.app.Activity
import android.view.View

/** Screen helpers that the activities' dialog buttons call from Java. */
object ViewExtensions {
    /** Sets the view's layout height in pixels, as ViewUtils.setViewHeight does. */
    @JvmStatic
    fun setViewHeight(view: View?, height: Int) = ViewUtils.setViewHeight(view, height)

    /** Starts the app that [packageName] names, when the device has a launcher entry for it. */
    @JvmStatic
    fun launchForPackage(activity: Activity, packageName: String) {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName) ?: return
        activity.startActivity(intent)
    }
}
