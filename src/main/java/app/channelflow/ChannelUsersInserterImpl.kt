/*
 * Creates a channel with a name and its first users through the repository and returns one
 * ApiResult.
 */
package app.channelflow

import app.availability.ApiError
import app.availability.ApiErrorCode
import app.availability.ApiResult
import app.channels.ChannelManagementRepository
import kotlinx.coroutines.flow.first

class ChannelUsersInserterImpl(private val api: ChannelManagementRepository) : ChannelUsersInserter {
    override suspend fun invoke(channelName: String, userNames: List<String>): ApiResult =
        try {
            // Takes the first emission only; an empty or failing flow becomes GENERIC_ERROR
            // without details.
            api.createChannel(channelName, userNames).first()
        } catch (e: Exception) {
            ApiError(ApiErrorCode.GENERIC_ERROR, null)
        }
}
