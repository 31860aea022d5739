package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to WorkEmailRepositoryImpl.
 */
interface WorkEmailRepository

class WorkEmailRepositoryImpl @Inject constructor() : WorkEmailRepository
