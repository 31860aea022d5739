/*
 * Declares an interface with no members and an injectable class that implements it with no
 * behaviour of its own.
 */
package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to MarkChannelCreationInteractedUseCaseImpl.
 */
interface MarkChannelCreationInteractedUseCase

class MarkChannelCreationInteractedUseCaseImpl @Inject constructor() : MarkChannelCreationInteractedUseCase
