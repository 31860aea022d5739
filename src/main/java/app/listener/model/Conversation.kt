package app.listener.model

/**
 * The screen that ChannelListener.onShowScreen is asked to show. The listener only receives it;
 * no file reads a member of it.
 */
interface Conversation
