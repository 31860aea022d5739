package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to PttButtonManagerImpl.
 */
interface PttButtonManager

class PttButtonManagerImpl @Inject constructor() : PttButtonManager
