package audio

/**
 * The channel audio manager as the contact list view model holds it.
 */
interface ChannelManager
