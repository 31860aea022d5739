/*
 * Shows invite-friends feedback on the owner's activity. Kind 0 closes the dialog holder and
 * toasts a localized service error; any other kind shows a localized inviting message.
 */
package com.seldezo.ui

import app.ui.AppServices

class InviteFriendsTask(
    val owner: AddUserCallbacks,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner.activity
                activity.dismissDialogHolder()
                activity.showToastDefault(AppServices.languageManager.getString("invite_friends_invitation_service_error"))
            }
            else -> {
                owner.activity.showDialogWithMessage(AppServices.languageManager.getString("invite_friends_inviting"), null, null)
            }
        }
    }
}
