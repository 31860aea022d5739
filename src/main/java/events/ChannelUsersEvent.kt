package events

/** The user list of a channel was received and stored: the channel changed. */
class ChannelUsersEvent(channel: Any) : ChatItemEvent(CONTACT_CHANGED, channel)
