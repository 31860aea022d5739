package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to ServerCoreImpl.
 */
interface ServerCore

class ServerCoreImpl @Inject constructor() : ServerCore
