package app.plugins2

/**
 * A button of a plug-in notification: its title and subtitle (string keys when localized), whether
 * a tap dismisses the notification, whether its intent goes through the proxy activity, and what
 * a tap runs.
 */
data class NotificationAction(
    val id: String,
    val title: String,
    val subtitle: String?,
    val localized: Boolean,
    val dismissOnTap: Boolean,
    val useProxy: Boolean,
    val callback: () -> Unit
) {
    /** The same as dismissOnTap, for handlers that run the action from an intent. */
    val dismissOnInvoke: Boolean get() = dismissOnTap
    /** Whether title is a string key to look up, under the name the dialog activity reads. */
    val isLocalized: Boolean get() = localized
    /** The title, as the dialog's buttons show it. */
    val text: String get() = title
}
