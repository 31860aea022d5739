package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to NotificationStatusEnvironmentImpl.
 */
interface NotificationStatusEnvironment

class NotificationStatusEnvironmentImpl @Inject constructor() : NotificationStatusEnvironment
