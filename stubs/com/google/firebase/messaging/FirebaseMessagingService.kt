// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging,
// not served): the service that push messages and new tokens would arrive at. No messaging service
// exists here, so nothing is ever delivered and it cannot be bound.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
