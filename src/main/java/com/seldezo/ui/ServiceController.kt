/*
 * Defines a connectable service with sign-in and sign-out, connection status flags, and one
 * nullable listener told when the service becomes available.
 */
package com.seldezo.ui

import android.content.Context

interface ServiceController {
    interface ServiceListener {
        fun onServiceAvailable(service: ServiceController)
    }

    fun connect(context: Context)

    fun disconnect(context: Context)

    fun setListener(events: ServiceListener?)

    fun signIn(context: Context, disableAutoSignIn: Boolean)

    fun signOut(context: Context)

    val isConnecting: Boolean

    val isConnected: Boolean
}
