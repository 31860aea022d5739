/*
 * Declares a suspending check of a channel name that returns an ApiResult.
 */
package app.channelflow

import app.availability.ApiResult

/**
 * Checks [channelName].
 */
interface ChannelResolver {
    suspend operator fun invoke(channelName: String): ApiResult
}
