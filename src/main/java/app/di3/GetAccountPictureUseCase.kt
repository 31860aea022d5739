package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to GetAccountPictureUseCaseImpl.
 */
interface GetAccountPictureUseCase

class GetAccountPictureUseCaseImpl @Inject constructor() : GetAccountPictureUseCase
