package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to PttButtonAutoAddRemoveImpl.
 */
interface PttButtonAutoAddRemove

class PttButtonAutoAddRemoveImpl @Inject constructor() : PttButtonAutoAddRemove
