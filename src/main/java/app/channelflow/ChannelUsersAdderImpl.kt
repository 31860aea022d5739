/*
 * Adds users to existing channels through the repository and reduces the call to one ApiResult.
 */
package app.channelflow

import app.availability.ApiError
import app.availability.ApiErrorCode
import app.availability.ApiResult
import app.channels.ChannelManagementRepository
import kotlinx.coroutines.flow.first

class ChannelUsersAdderImpl(private val api: ChannelManagementRepository) : ChannelUsersAdder {
    override suspend fun invoke(usersToAdd: List<String>, channelNames: List<String>): ApiResult =
        try {
            // Only the first emission counts; an empty flow or any exception yields GENERIC_ERROR
            // with no details.
            api.addUsersToChannels(usersToAdd, channelNames).first()
        } catch (e: Exception) {
            ApiError(ApiErrorCode.GENERIC_ERROR, null)
        }
}
