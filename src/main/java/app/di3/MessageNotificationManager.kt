package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to MessageNotificationManagerImpl.
 */
interface MessageNotificationManager

class MessageNotificationManagerImpl @Inject constructor() : MessageNotificationManager
