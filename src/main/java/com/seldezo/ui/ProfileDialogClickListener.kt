/*
 * Handles ProfileActivity dialog clicks by type: 0 dismisses the dialog and finishes the activity.
 * Any other type, when the contact is a Channel, shows a not-signed-in toast or shows progress and
 * requests the channel with two ProfileTask2 callbacks, then dismisses the dialog.
 */
package com.seldezo.ui

import android.content.DialogInterface
import contacts.Channel
import app.ui.AppServices
import app.contacts.Group2

/**
 * An onClick handling for [ProfileActivity]'s dialogs.
 */
class ProfileDialogClickListener(private val activity: ProfileActivity, private val dialog: DialogHost, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        val a = activity
        val d = dialog
        when (type) {
            0 -> {
                d.dismissDialog()
                a.finish()
            }
            else -> {
                // Contacts that are not channels only have the dialog dismissed.
                if (a.contact is Channel) {
                    val signInManager = a.signInProvider.get()
                    if (!signInManager.isAuthenticated()) {
                        a.showToastDefault(AppServices.languageManager.getString("error_not_signed_in"))
                    } else {
                        a.showStatus("delete_channel_progress")
                        // contact is cast to Group2; the two callbacks differ only by 21 and 22.
                        a.receiverRegistry.requestChannel(a.contact as Group2, ProfileTask2(a, 21), ProfileTask2(a, 22))
                    }
                }
                d.dismissDialog()
            }
        }
    }
}
