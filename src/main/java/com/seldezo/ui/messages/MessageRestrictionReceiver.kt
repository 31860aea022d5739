/*
 * Logs each broadcast's action, then passes it and the optional "reason" extra to the message
 * service client's handleCommandError; broadcasts without an intent or action are ignored.
 */
package com.seldezo.ui.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.messages.ServiceClient
import app.ui.AppServices

class MessageRestrictionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        AppServices.logger.info("(MESSAGE RESTRICTION) Got instruction $action")
        val reason = intent.getStringExtra("reason")
        (AppServices.messageEnvironmentProvider.get() as ServiceClient).handleCommandError(action, reason)
    }
}
