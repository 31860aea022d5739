package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to GetAccountsUseCaseImpl.
 */
interface GetAccountsUseCase

class GetAccountsUseCaseImpl @Inject constructor() : GetAccountsUseCase
