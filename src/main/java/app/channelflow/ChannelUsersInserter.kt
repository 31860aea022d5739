package app.channelflow

import app.availability.ApiResult

/**
 * Implemented as one repository call that creates the channel with its initial users.
 */
interface ChannelUsersInserter {
    /** Add users to a new channel. */
    suspend operator fun invoke(channelName: String, userNames: List<String>): ApiResult
}
