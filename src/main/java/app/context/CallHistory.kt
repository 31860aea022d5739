package app.context

/**
 * User wants to navigate to Call History.
 *
 * @property channelName Channel name or null.
 * @property callerName Caller name or null.
 * @property callerDisplayName Caller display name or null.
 * @property callId Call ID.
 */
internal data class CallHistory(
    val channelName: String?,
    val callerName: String?,
    val callerDisplayName: String?,
    val callId: Long
): Destination()
