package com.seldezo.ui

import android.app.Activity

/**
 * Opens the system's details screen of the given package.
 */
fun openAppSettings(activity: Activity, packageName: String) {
    ViewUtils.openAppSettings(activity, packageName)
}
