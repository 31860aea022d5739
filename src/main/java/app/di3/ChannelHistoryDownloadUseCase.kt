package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ChannelHistoryDownloadUseCaseImpl.
 */
interface ChannelHistoryDownloadUseCase

class ChannelHistoryDownloadUseCaseImpl @Inject constructor() : ChannelHistoryDownloadUseCase
