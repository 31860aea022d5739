package app.channelflow

import app.availability.ApiError
import app.availability.ApiErrorCode
import app.availability.ApiResult
import app.channels.ChannelManagementRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class ChannelResolverImpl(private val api: ChannelManagementRepository) : ChannelResolver {
    override suspend fun invoke(channelName: String): ApiResult = try {
        // Only the first emission counts; an empty flow or any non-cancellation exception yields GENERIC_ERROR
        // without details.
        api.checkChannelName(channelName).first()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ApiError(ApiErrorCode.GENERIC_ERROR, null)
    }
}
