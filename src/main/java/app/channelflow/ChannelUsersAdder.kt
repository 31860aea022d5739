package app.channelflow

import app.availability.ApiResult

/**
 * ChannelUsersAdderImpl turns any exception into a generic ApiError, so callers need not catch.
 */
interface ChannelUsersAdder {
    /** Add users to an existing channel. [usersToAdd] is a list of usernames to add, [channelNames] is a list of channel
     * names */
    suspend operator fun invoke(usersToAdd: List<String>, channelNames: List<String>): ApiResult
}
