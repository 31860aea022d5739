package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to IapSupportRepositoryImpl.
 */
interface IapSupportRepository

class IapSupportRepositoryImpl @Inject constructor() : IapSupportRepository
