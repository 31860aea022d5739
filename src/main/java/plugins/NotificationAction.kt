package plugins

/**
 * One action of a plug-in's status bar notification: the tap on the notification itself, or one
 * of its buttons.
 *
 * @property id The action's name, unique within its notification.
 * @property text The shown label: a text, or the key of a localized string.
 * @property icon The button's icon name, or null for none.
 * @property isButton True for a button; false for the tap on the notification's body.
 * @property dismisses True when the action closes the notification.
 * @property opensApp True when the action brings the app to the front.
 */
class NotificationAction(
    val id: String,
    val text: String,
    val icon: String?,
    val isButton: Boolean,
    val dismisses: Boolean,
    val opensApp: Boolean,
    private val action: () -> Unit
) {
    /** Runs the action. */
    fun run() {
        action()
    }

    override fun toString(): String = "NotificationAction($id)"
}
