package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ShouldShowManageChannelUseCaseImpl.
 */
interface ShouldShowManageChannelUseCase

class ShouldShowManageChannelUseCaseImpl @Inject constructor() : ShouldShowManageChannelUseCase
