package channelflow

import app.availability.ApiResult
import app.availability.NetworkUsernames
import app.channels.ChannelManagementApi
import app.ui.LogSink
import kotlinx.coroutines.flow.first

/**
 * Loads the users that a new channel can start with, and creates the channel.
 */
class ChannelCreationUseCase(
    val logger: LogSink,
    val repository: ChannelManagementApi
) {
    /** The network's users, less the service accounts in [excludedUsers]. */
    suspend fun loadUsers(): ApiResult {
        val result = repository.getAllNetworkUsers().first()
        if (result is NetworkUsernames) {
            return NetworkUsernames(ArrayList(result.usernames.filter { it !in excludedUsers }))
        }
        logger.error("(CHANNELS) Failed to load the network users: $result")
        return result
    }

    suspend fun createChannel(name: String, users: List<String>): ApiResult {
        val result = repository.createChannel(name, users).first()
        logger.info("(CHANNELS) Create channel $name with ${users.size} users: $result")
        return result
    }

    companion object {
        /** Exact, case-sensitive names that are never offered as channel members. */
        val excludedUsers = listOf("admin", "echo", "Seldezo Console")
    }
}
