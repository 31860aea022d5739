package com.seldezo.ui

import app.ui.AppServices
import app.messages.SendCallback
import contacts.Contact

/**
 * Result of sending a call alert to a user from the activity. Kind 15: a failed send shows the
 * "call alert failed" toast naming the user, on the UI thread and only while the activity is
 * active. A success shows nothing.
 */
class ActionPolicy(val kind: Int, val activity: SeldezoActivity, val target: Contact) : (Boolean) -> Unit, SendCallback {
    override fun onResult(success: Boolean) = invoke(success)

    override fun onSent(count: Int) = invoke(true)

    override fun invoke(success: Boolean) {
        if (success) {
            return
        }
        val activity = activity
        activity.runOnUiThread {
            if (activity.isActive()) {
                val text = AppServices.languageManager.getString("toast_call_alert_failed")
                activity.showToastDefault(text.replace("%user%", target.name ?: ""))
            }
        }
    }
}
