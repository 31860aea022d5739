// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging, not
// served): there is no messaging service to register with, so no token can be had (getToken
// fails as when the service is not available) and deleting one succeeds at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {
    fun getToken(): Task<String> = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    fun deleteToken(): Task<Void> = Tasks.forResult<Void>(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
