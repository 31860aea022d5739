package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.context.CallHistory
import app.context.Destination
import app.context.Navigator2
import app.context.Talk
import navigation.NavigationSource
import z4.NavigationEvent

/**
 * Navigates from outside a screen. A conversation opens through ProxyActivity, the way a tapped
 * notification does, a dispatch call's history on its screen; any other destination opens the main
 * screen.
 */
internal class NavigationHandler(private val context: Context) : Navigator2, Navigator, z4.Navigator, signin.SignInFlow {

    override fun navigateTo(target: Destination, source: app.context.NavigationSource?) {
        start(intentFor(target))
    }

    override fun navigate(target: Destination, source: NavigationSource?) {
        start(intentFor(target))
    }

    /** A conversation opens as [Talk] does; the contact list is on the main screen. */
    override fun navigate(event: NavigationEvent) {
        val target: Destination = if (event is NavigationEvent.TalkScreenEvent) Talk(event.contactId) else object : Destination() {}
        start(intentFor(target))
    }

    fun intentFor(target: Destination): Intent {
        val intent: Intent
        if (target is Talk) {
            intent = Intent("com.seldezo.activateNotification", null)
            intent.setClassName(context, ProxyActivity::class.java.name)
            intent.putExtra("com.seldezo.name", target.contactId)
            intent.putExtra("com.seldezo.channel", false)
        } else if (target is CallHistory) {
            // A dispatch call's history: its channel, its caller and the call.
            intent = Intent(context, com.seldezo.ui.dispatch.DispatchCallHistoryActivity::class.java)
            intent.putExtra("com.seldezo.ui.dispatch.call_id", target.callId)
            intent.putExtra("com.seldezo.ui.dispatch.CHANNEL_NAME", target.channelName)
            intent.putExtra("com.seldezo.ui.dispatch.CALL_USER_NAME", target.callerName)
            intent.putExtra("com.seldezo.ui.dispatch.CALLER_DISPLAY_NAME", target.callerDisplayName)
        } else {
            intent = Intent("android.intent.action.MAIN", null)
            intent.setClassName(context, MainActivity::class.java.name)
        }
        // A context that is not an Activity needs a new task to start one.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    private fun start(intent: Intent) {
        context.startActivity(intent)
    }
}
