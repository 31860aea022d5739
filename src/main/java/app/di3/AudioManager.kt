package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to AudioManagerImpl.
 */
interface AudioManager

class AudioManagerImpl @Inject constructor() : AudioManager
