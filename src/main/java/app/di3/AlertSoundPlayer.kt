package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to AlertSoundPlayerImpl.
 */
interface AlertSoundPlayer

class AlertSoundPlayerImpl @Inject constructor() : AlertSoundPlayer
