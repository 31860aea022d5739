/*
 * A functional interface taking a BroadcastReceiver to register, so callers may pass a lambda.
 */
package app.ui

import android.content.BroadcastReceiver

fun interface ReceiverRegistrar {

    fun register(receiver: BroadcastReceiver)
}
