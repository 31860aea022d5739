package app.event

/**
 * Id 85: a user's role in a channel changed: code tells how, title names the channel.
 */
class ErrorDetailEvent(
    @JvmField val code: Int,
    @JvmField val title: String?,
    @JvmField val user: String?
) : clientevents.UserPairEvent(title, user)
