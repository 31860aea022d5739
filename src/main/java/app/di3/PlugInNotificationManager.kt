package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to PlugInNotificationManagerImpl.
 */
interface PlugInNotificationManager

class PlugInNotificationManagerImpl @Inject constructor() : PlugInNotificationManager
