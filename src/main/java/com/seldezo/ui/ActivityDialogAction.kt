package com.seldezo.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Button of a dialog shown over an activity. Kind 7 is the overlay permission dialog's "settings"
 * button: it closes the dialog and opens the system page that grants this app the overlay
 * permission.
 */
class ActivityDialogAction(val kind: Int, val activity: Activity, val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface?, which: Int) {
        dialog.dismiss()
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Some devices lack the per-app page; the general list is the fallback.
            activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
        }
    }
}
