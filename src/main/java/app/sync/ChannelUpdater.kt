package app.sync

import app.channel.Channel

/**
 * Told of a channel whose flags changed (such as ignoring untrusted users), before the list is
 * persisted and synced; the chat session's is the voice controller's updateChannel.
 */
interface ChannelUpdater {
    fun update(channel: Channel)
}
