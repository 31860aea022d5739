package app.channelflow

import app.channel.ChatUser
import kotlinx.coroutines.flow.Flow

/**
 * Gives a Flow of the users for the channel with the given name, or the failure of the lookup.
 */
interface ChannelSource {
    fun channelMessages(channelName: String): Flow<Result<List<ChatUser>>>
}
