package app.listener.model

/**
 * What ChannelListener.onBlocked is handed when the user is blocked. The listener only receives
 * it; no file reads a member of it.
 */
interface BlockedChannel
