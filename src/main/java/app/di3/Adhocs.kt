package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to AdhocsImpl.
 */
interface Adhocs

class AdhocsImpl @Inject constructor() : Adhocs
