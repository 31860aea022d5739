package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CanContactSpeakUseCaseImpl.
 */
interface CanContactSpeakUseCase

class CanContactSpeakUseCaseImpl @Inject constructor() : CanContactSpeakUseCase
