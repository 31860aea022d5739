/*
 * Implements PushController with nothing behind it: two fixed identifier strings, no errors, never
 * registered, and connect, disconnect and observer calls that do nothing.
 */
package app.core

import app.jobs.PushController
import app.jobs.PushObserver

class NoOpPushConfig : PushController {
    override val token2: String
        get() = "fcm_project"

    override val lastError: String?
        get() = null

    override val registrationId: String
        get() = "fcm_token"

    override val errorDetail: String?
        get() = null

    override fun connect() {}

    override fun disconnect() {}

    override fun addObserver(observer: PushObserver) {}

    override fun removeObserver(observer: PushObserver) {}

    override val isRegistered: Boolean get() = false
}
