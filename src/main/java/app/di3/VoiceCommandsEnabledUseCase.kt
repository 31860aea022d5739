package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to VoiceCommandsEnabledUseCaseImpl.
 */
interface VoiceCommandsEnabledUseCase

class VoiceCommandsEnabledUseCaseImpl @Inject constructor() : VoiceCommandsEnabledUseCase
