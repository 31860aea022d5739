/*
 * Listens for the app-config broadcast, matching its action without regard to case. It hands
 * DispatchTask 3, with the intent, to the injected ActionScheduler under a fixed key instead of
 * running it inside onReceive.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import app.dispatch2.DispatchTask
import app.ui.AccountService
import app.ui.LogSink
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppConfigReceiver : Hilt_AppConfigReceiver() {
    @Inject
    lateinit var logger: LogSink
    @Inject
    lateinit var preferences: AccountService
    @Inject
    lateinit var appInitDelayedAction: ActionScheduler

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's generated base injects the fields in this call, so it must come before
        // appInitDelayedAction is used.
        super.onReceive(context, intent)
        if (intent != null) {
            val `object` = intent.getAction()
            if (`object` != null && `object`.equals("com.seldezo.intent.action.APP_CONFIG", ignoreCase = true)) {
                appInitDelayedAction.enqueueAction("AppConfigReceiver_OnReceive", { DispatchTask(3, intent, this).invoke() })
            }
        }
    }
}
