/*
 * Handles completion of Firebase token tasks for a PushTokenManager. The chain runs as follows:
 * PushTokenManager.connect deletes the token, mode 1 requests a new one, and mode 0 compares the
 * result with the stored value and replaces it if it differs. Mode 0 also handles the check
 * started by errorDetail.
 */
package app.core

import app.core3.ParseUtils
import app.ui.AppServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Completion listener for the FCM token tasks, dispatching on [mode]:
 *  - 0 → getToken() completed; a saved token that differs is replaced
 *  - 1 → deleteToken() completed; a new token is requested
 */
class TokenCompleteListener<T>(
    private val owner: PushTokenManager,
    private val mode: Int,
) : OnCompleteListener<T> {

    override fun onComplete(task: Task<T>) {
        val owner = this.owner
        when (mode) {
            0 -> {
                // A task that is not complete is logged, and the stored token is left unchanged.
                if (!task.isComplete) {
                    AppServices.logger.error("(PUSH) Failed to read the current token (incomplete result)")
                    return
                }
                val token = try {
                    // The result getter throws when the task failed; that case is logged, reported
                    // as a crash message, and leaves the store unchanged.
                    task.result as String
                } catch (e: Throwable) {
                    AppServices.logger.logError("(PUSH) Failed to read the current token", e)
                    ParseUtils.logCrashMessage("error checking fcm token")
                    return
                }
                val store = owner.tokenValue
                // The store is written only when the token differs from the stored one; an equal
                // token leaves it untouched.
                if (token != store.getLocalValue()) {
                    AppServices.logger.error("(PUSH) Saved token is outdated, updating it")
                    ParseUtils.logCrashMessage("outdated fcm token")
                    store.value = token
                }
            }
            else -> {
                // Any mode other than 0 lands here and requests a fresh token, with a mode-0
                // listener to store it.
                AppServices.logger.info("(PUSH) Removed the token, requesting a new one")
                FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(TokenCompleteListener<String>(owner, 0))
            }
        }
    }
}
