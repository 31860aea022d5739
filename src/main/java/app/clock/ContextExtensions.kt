/*
 * Context extensions that forward to IntentUtils, so Kotlin callers write context.isDarkTheme()
 * instead of passing the context in.
 */
package app.clock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

fun Context.isDarkTheme(): Boolean = IntentUtils.isDarkTheme(this)

fun Context.registerReceiverCompat(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
    IntentUtils.registerReceiver(this, receiver, filter)
