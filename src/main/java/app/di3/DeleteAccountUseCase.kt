package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to DeleteAccountUseCaseImpl.
 */
interface DeleteAccountUseCase

class DeleteAccountUseCaseImpl @Inject constructor() : DeleteAccountUseCase
