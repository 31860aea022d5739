package app.channelflow

import kotlinx.coroutines.flow.Flow

/**
 * Gives a Flow of messages for the channel with the given name.
 */
interface ChannelSource {
    fun channelMessages(channelName: String): Flow<ug.d0_2>
}
