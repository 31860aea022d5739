package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to GetWorkspaceNameUseCaseImpl.
 */
interface GetWorkspaceNameUseCase

class GetWorkspaceNameUseCaseImpl @Inject constructor() : GetWorkspaceNameUseCase
