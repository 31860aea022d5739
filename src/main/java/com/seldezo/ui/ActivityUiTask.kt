/*
 * Drives two hooks of a contact-invite task. onPrepare posts UI work onto the activity's thread,
 * and onCollected turns the collected scheme lists and name into an invite-link request whose
 * outcome InviteLinkCallback handles.
 */
package com.seldezo.ui

import android.app.Activity
import android.content.Context
import addressbook.AddressBookContact
import app.deeplink.InviteLinkGenerator
import app.deeplink.InviteParams
import app.links.LinkSettings
import app.profile.Profile
import java.lang.ref.WeakReference
import java.util.ArrayList

class ActivityUiTask(
    val activity: ContactListBase,
    val hostActivity: Activity,
    val request: InviteParams,
    val callback: Profile?,
    val activityRef: WeakReference<Activity>,
    val tag: String,
    val settings: AddressBookContact,
    val listener: ContactUpdateListener
) : ListViewAdapters(8) {
    override fun onPrepare() {
        // The activity is reached through the weak reference. If that reference has been cleared,
        // get() returns null and no runnable is posted.
        activityRef.get()?.runOnUiThread(
            UiTaskRunnable(
                activity,
                settings,
                0,
                listener
            )
        )
    }

    override fun onCollected(
        accountsSchemes: ArrayList<String?>,
        uriSchemes: ArrayList<String?>,
        name: String
    ) {
        // The generator is keyed by the host activity's package name, and the two scheme lists and
        // the name are passed on unchanged to the callback.
        val linkGenerator = InviteLinkGenerator(LinkSettings((hostActivity as Context).packageName, 7))
        linkGenerator.generateInviteLink(
            name,
            request,
            InviteLinkCallback(
                activityRef,
                activity,
                tag,
                name,
                accountsSchemes,
                uriSchemes,
                settings,
                listener
            ),
            callback
        )
    }
}
