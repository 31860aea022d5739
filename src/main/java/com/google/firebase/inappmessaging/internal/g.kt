package com.google.firebase.inappmessaging.internal

import app.ui.AppServices
import app.ui.PermissionsListener

/**
 * The answer to a permission request that a screen made, selected by [id]. 29: the sign-up
 * screen's request to read the phone numbers; the answer is logged.
 */
class g(private val id: Int) : PermissionsListener {

    override fun onPermissionsUpdated(granted: Set<String>, denied: Set<String>) {
        when (id) {
            29 -> AppServices.logger.info(
                "(SIGNUP) Phone numbers permission " +
                    if (granted.contains("android.permission.READ_PHONE_NUMBERS")) "granted" else "denied"
            )
        }
    }
}
