/*
 * Handles two clicks on the mesh profile screen. Action 0 opens the password change screen in mesh
 * mode, and any other value starts a profile picture pick. Neither does anything once the helper's
 * activity reference is gone.
 */
package com.seldezo.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View

class MeshProfileClickListener(
    private val activity: MeshUserProfileActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (action == 0) {
            val ctx = activity.getHelper().activityRef.get() as SeldezoActivityBase?
            if (ctx != null) {
                val intent = Intent(ctx, ChangePasswordActivity::class.java)
                intent.putExtra("mesh", true)
                try {
                    // If no activity can handle the intent, the click does nothing.
                    ctx.startActivityForResultWithOptions(intent, 37, null)
                } catch (e: ActivityNotFoundException) {
                }
            }
            return
        }
        val helper = activity.getHelper()
        val callback = MeshProfileCallback(activity, 1)
        val ctx = helper.activityRef.get() as SeldezoActivityBase?
        if (ctx != null) {
            val callbacks = ProfilePictureCallbacks(callback, helper)
            helper.uiManager.pickImage(ctx, callbacks, true, null)
        }
    }
}
