package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to UserCountRepositoryImpl.
 */
interface UserCountRepository

class UserCountRepositoryImpl @Inject constructor() : UserCountRepository
