package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to RemoveAccountUseCaseImpl.
 */
interface RemoveAccountUseCase

class RemoveAccountUseCaseImpl @Inject constructor() : RemoveAccountUseCase
