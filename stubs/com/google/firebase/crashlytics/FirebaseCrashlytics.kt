// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase.crashlytics, not
// served): no crash report leaves the device. Log lines, recorded exceptions, keys and the user id
// go to the device log, so the code that reports them runs as before.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private val customKeys = LinkedHashMap<String, String>()
    private var userId: String = ""

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Recorded exception (user $userId, keys $customKeys)", throwable)
    }

    fun setCustomKey(key: String, value: String) {
        synchronized(customKeys) { customKeys[key] = value }
    }

    fun setUserId(identifier: String?) {
        userId = identifier ?: ""
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
