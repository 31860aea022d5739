package alerts

import app.dispatch2.ConfigEntry
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl

/**
 * Plays one alert's sound as a preview when its sound is switched on in the alert settings. The
 * kind names the alert, in the order of the settings list's actions: 0 chat message, 1 alert
 * message, 2 default contact, 3 error, 4 connection lost, 5 connection restored, 6 new
 * conversations, 7 clear to send, 8 PTT up, 9 incoming, 10 incoming over and any other kind PTT up
 * while offline.
 */
class AlertAction(
    private val environment: NotificationSettingsEnvironmentImpl,
    private val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        val config = environment.config
        val sound: ConfigEntry<String> = when (kind) {
            0 -> config.getFileUserTextMessage()
            1 -> config.getFileCallAlert()
            2 -> config.getFileDefaultContactSelected()
            3 -> config.getFileError()
            4 -> config.getFileConnectionLost()
            5 -> config.getFileConnectionRestored()
            6 -> config.getFileNewConversationAlert()
            7 -> config.getFileCTS()
            8 -> config.getFilePttUp()
            9 -> config.getFileIncoming()
            10 -> config.getFileIncomingOver()
            else -> config.getFilePttUpOffline()
        }
        // The alerter plays the file later on its alert queue.
        environment.alerter.playAlert(sound)
        return Unit
    }
}
