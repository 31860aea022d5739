package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to LocalizerImpl.
 */
interface Localizer

class LocalizerImpl @Inject constructor() : Localizer
