package events

/**
 * Loading the user list of a channel (or group) failed or was dropped and stopped; the list is
 * asked for again later.
 */
class ChannelUsersRetryEvent(channel: Any) : ChatItemEvent(CONTACT_CHANGED, channel)
