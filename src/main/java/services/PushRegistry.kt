package services

import client.AppConfigurationHolder
import com.google.firebase.messaging.FirebaseMessaging
import core.Core

/**
 * Keeps the app's push token: start asks the push service for the current token, and update
 * saves a new one in the settings (the GCM id), whose observers send it on.
 */
class PushRegistry {

    fun start() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                update(task.result)
            } else {
                Core.logger().exception("(PUSH) Failed to read the current token", task.exception)
            }
        }
    }

    /** Saves [token] when it is not empty and differs from the one saved. */
    fun update(token: String?) {
        if (token.isNullOrEmpty()) {
            return
        }
        val entry = AppConfigurationHolder.instance?.getGcmId() ?: return
        if (entry.getLocalValue() != token) {
            Core.logger().info("(PUSH) Token changed")
            entry.value = token
        }
    }
}
