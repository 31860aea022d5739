package app.sync

import app.channel.Channel

/** Persists a channel whose flags changed and hands it on to the sync of the account settings. */
interface ChannelUpdater {
    fun update(channel: Channel)
}
