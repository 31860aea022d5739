// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging, not served):
// a push message and its string data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    /** The message's data entries whose values are strings. */
    val data: Map<String, String>
        get() {
            val result = LinkedHashMap<String, String>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is String) {
                    result[key] = value
                }
            }
            return result
        }
}
