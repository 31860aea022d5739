/*
 * Routes notification broadcasts through a chain of handlers and stops at the first one that
 * claims them: the shared filter by action, then the injected action handler, and last the
 * fallback handler, which gets every intent the others declined. A null intent is logged and
 * dropped after the base receiver has seen it.
 */
package com.seldezo.ui.notifications

import android.content.Context
import android.content.Intent
import app.inject.Provider2
import app.notifications.BaseNotificationReceiver
import app.notifications.NotificationActionHandler
import app.notifications.NotificationActionHandler2
import app.ui.AppServices
import com.seldezo.ui.NotificationIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class NotificationIconReceiver : BaseNotificationReceiver() {

    @Inject
    lateinit var intentHandlerProvider: Provider2<NotificationActionHandler2>

    @Inject
    lateinit var fallbackHandlerProvider: Provider2<NotificationActionHandler>

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent == null) {
            AppServices.logger.error("Received a bad notification broadcast without an intent")
            return
        }
        val action = intent.action
        AppServices.logger.info("Received notification broadcast [$action] and extras ${intent.extras}")
        // Intents with no action skip the filter and go straight to the injected handlers.
        if (action != null && filter.tryHandleBroadcast(context, action, intent)) {
            return
        }

        // A secondary dispatcher that can handle specific actions. If it handles the action, it returns true.
        val handler2 = intentHandlerProvider.get()
        if (handler2.handleAction(context, intent)) {
            return
        }

        val handler = fallbackHandlerProvider.get()
        handler.handleIntent(context, intent)
    }

    companion object {
        /**
         * One filter instance is shared by all receivers of this class through the companion.
         */
        @JvmField val filter = NotificationIntentFactory("(PROXY2)", 1)
    }
}
