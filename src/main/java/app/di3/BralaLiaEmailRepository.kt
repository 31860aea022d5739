package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BralaLiaEmailRepositoryImpl.
 */
interface BralaLiaEmailRepository

class BralaLiaEmailRepositoryImpl @Inject constructor() : BralaLiaEmailRepository
