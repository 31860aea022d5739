/*
 * Works out, inside a flow builder, which network users are absent from one channel and emits the
 * answer as a Result. It zips the repository's all-users flow with the channel-info flow for that
 * single name and lets case 0 of ChannelActionCollector build each result. Any exception is logged
 * and emitted as a failure result.
 */
package app.channelflow

import app.channel.ChatUser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.zip

class UsersNotInChannelJob(
    private val useCase: ChannelManagementUseCase,
    private val channelName: String
) {
    suspend fun run(collector: FlowCollector<Result<List<ChatUser>>>) {
        try {
            useCase.logger.info("(ChannelManagementUseCase) Getting users not in channel $channelName")
            val repository = useCase.repository
            val usersFlow = repository.getAllNetworkUsers()
            val channelsFlow = repository.getChannelsInfo(listOf(channelName))
            usersFlow.zip(channelsFlow) { users, channels -> Pair(users, channels) }
                .collect(ChannelActionCollector(useCase, collector, 0, channelName))
        } catch (e: Exception) {
            useCase.logger.info("(ChannelManagementUseCase) Exception occurred: ${e.message}")
            collector.emit(Result.failure(e))
        }
    }
}
