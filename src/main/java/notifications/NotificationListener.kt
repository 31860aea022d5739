package notifications

import client.AppConfiguration
import com.seldezo.ui.AppListener
import services.Notifications

/**
 * Takes back the app's notifications when the language changes, since their text is in the old
 * language; config is the settings that the notifications were shown under.
 */
class NotificationListener(private val config: AppConfiguration, private val notifications: Notifications) : AppListener {
    override fun onLocaleChanged() {
        notifications.cancelAll()
    }
}
