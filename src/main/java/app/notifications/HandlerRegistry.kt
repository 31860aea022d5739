package app.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.ui.LogSink
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap

/**
 * Routes the intents of notification actions to the handler registered for their action. Each
 * subclass names the component that receives the intents; tag prefixes its log lines.
 */
abstract class HandlerRegistry(val tag: String) {
    /** Handles one action's intent; returns true when it was handled. */
    fun interface Handler {
        fun handle(context: Context, intent: Intent): Boolean
    }

    val handlers = ConcurrentHashMap<String, Handler>()

    abstract fun getLogger(): LogSink

    /** An intent to the component that receives this registry's actions. */
    abstract fun createIntent(): Intent

    abstract fun createPendingIntent(intent: Intent): PendingIntent

    /**
     * Registers the handler for the action. Returns the intent that reaches it, and a Closeable
     * that takes the registration back while it is still this handler's.
     */
    fun register(action: String, handler: Handler): Pair<Intent, Closeable> {
        handlers[action] = handler
        val intent = createIntent().setAction(action)
        return Pair(intent, Closeable { handlers.remove(action, handler) })
    }

    /** Passes the intent to the handler of its action; false when no handler is registered. */
    fun handle(context: Context, action: String, intent: Intent): Boolean {
        val handler = handlers[action]
        if (handler == null) {
            getLogger().error("$tag No handler for $action")
            return false
        }
        getLogger().info("$tag Handling $action")
        return handler.handle(context, intent)
    }

    /** The same as handle, for intents that arrive as broadcasts. */
    fun tryHandleBroadcast(context: Context, action: String, intent: Intent): Boolean = handle(context, action, intent)
}
