package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to DispatchNotificationManagerImpl.
 */
interface DispatchNotificationManager

class DispatchNotificationManagerImpl @Inject constructor() : DispatchNotificationManager
