package pluginstate

/**
 * A change of the notification that a plug-in dialog shows: [hasFollowUp] tells whether a second
 * dialog follows once this one is dismissed.
 */
data class PlugInNotification(val id: String, val hasFollowUp: Boolean)
