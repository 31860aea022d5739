/*
 * Keeps the push token in a config entry and checks it against FCM. Reading errorDetail starts a
 * token check. connect deletes the token at FCM and, through TokenCompleteListener, fetches and
 * stores a new one. Both paths run only through Firebase task callbacks. Registration means that
 * either of two config flags is on.
 */
package app.core

import app.core3.ParseUtils
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.jobs.PushController
import app.jobs.PushObserver
import app.ui.AppServices
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

class PushTokenManager(
    @JvmField val config: ConfigStore,
) : PushController {

    @JvmField val tokenValue: ConfigEntry<String> = config.getGcmId()
    @JvmField val observers = ArrayList<PushObserver>()

    init {
        tokenValue.addObserver(ChangeListener(this, 1))
    }

    override val token2: String
        get() = "fcm_project"

    override val registrationId: String
        get() = "fcm_token"

    /**
     * When registered, returns the sender ID from the default FirebaseApp options; otherwise
     * returns null.
     */
    override val lastError: String?
        get() {
            if (!isRegistered) return null
            return FirebaseApp.getInstance().options.gcmSenderId
        }

    override val errorDetail: String?
        get() {
            if (!isRegistered) return null
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(TokenCompleteListener<String>(this, 0))
            // Returns the stored token at once, while the getToken check runs asynchronously; a
            // replaced token shows up only on a later read.
            return tokenValue.getLocalValue()
        }

    override fun connect() {
        // The push token was reported as invalid: delete it at FCM; a new one
        // is requested once the deletion completes (listener mode 1).
        AppServices.logger.info("(PUSH) Token was reported as invalid")
        ParseUtils.logCrashMessage("bad fcm token")
        tokenValue.activate()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener(TokenCompleteListener<Void>(this, 1))
    }

    override fun disconnect() {
        synchronized(observers) {
            observers.clear()
        }
    }

    override fun addObserver(observer: PushObserver) {
        synchronized(observers) {
            // Adding an observer that is already present does nothing, so each observer is listed
            // once.
            if (!observers.contains(observer)) {
                observers.add(observer)
            }
        }
    }

    override fun removeObserver(observer: PushObserver) {
        synchronized(observers) {
            observers.remove(observer)
        }
    }

    override val isRegistered: Boolean
        get() {
            // Either of the two config flags enables push
            val config = AppServices.config
            return config.getEnablePush().value || config.getStartOnAudioPush().value
        }
}
