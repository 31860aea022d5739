package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BriraFenRepositoryImpl.
 */
interface BriraFenRepository

class BriraFenRepositoryImpl @Inject constructor() : BriraFenRepository
