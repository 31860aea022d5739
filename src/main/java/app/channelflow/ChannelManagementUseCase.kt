/*
 * channelMessages returns a cold flow that, on each collection, runs a new UsersNotInChannelJob
 * for the channel, while excludedUsers lists names that case 0 drops before comparing.
 */
package app.channelflow

import app.channel.ChatUser
import app.channels.ChannelManagementRepository
import app.ui.LogSink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ChannelManagementUseCase(
    val logger: LogSink,
    val repository: ChannelManagementRepository
) : ChannelSource {
    override fun channelMessages(channelName: String): Flow<Result<List<ChatUser>>> {
        return flow { UsersNotInChannelJob(this@ChannelManagementUseCase, channelName).run(this) }
    }

    companion object {
        val excludedUsers = listOf("admin", "echo", "Seldezo Console")
    }
}
