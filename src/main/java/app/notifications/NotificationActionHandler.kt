/*
 * Turns the tap and dismiss intents that MessageNotifier builds into app actions, and returns
 * whether the intent's action was recognised.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import app.bus.CodeEventSource
import app.event.PlainTextEvent
import app.messages.ContactItemListener
import app.ui.UiManager
import le.e_2

// Handles system notification action intents.
class NotificationActionHandler(
    val context: Context,
    val messageNotificationManagerProvider: e_2<ContactItemListener>,
    val uiManagerProvider: e_2<UiManager>,
    val pttBusProvider: e_2<CodeEventSource>,
) {
    // Handle the action in the specified intent.
    fun handleIntent(context: Context, intent: Intent): Boolean {
        when (intent.action) {
            "com.seldezo.activateNotification" -> {
                // Notification tapped: launch the app with the notification's extras.
                val launchIntent = uiManagerProvider.get().getMainIntent()
                // CLEAR_TOP plus the activateContact flag, with every extra of the tapped intent
                // copied over, so the main activity receives the name, channel, accountId and the
                // other notification extras.
                launchIntent.flags = launchIntent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
                launchIntent.putExtra("com.seldezo.activateContact", true)
                launchIntent.putExtras(intent)
                context.startActivity(launchIntent)
                return true
            }
            "com.seldezo.deleteNotification" -> {
                // Notification dismissed.
                val name = intent.getStringExtra("com.seldezo.name")
                val isChannel = intent.getBooleanExtra("com.seldezo.channel", false)
                val accountId = intent.getStringExtra("com.seldezo.accountId")
                // A missing name or accountId is passed on as an empty string; afterwards a
                // PlainTextEvent with the contact id, or an empty string, is posted on the bus.
                messageNotificationManagerProvider.get().onChannelChanged(
                    name ?: "",
                    isChannel,
                    accountId ?: "",
                )
                val id = intent.getStringExtra("com.seldezo.id")
                pttBusProvider.get().post(PlainTextEvent(id ?: ""))
                return true
            }
            else -> return false
        }
    }
}
