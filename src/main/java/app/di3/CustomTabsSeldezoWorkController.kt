package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CustomTabsSeldezoWorkControllerImpl.
 */
interface CustomTabsSeldezoWorkController

class CustomTabsSeldezoWorkControllerImpl @Inject constructor() : CustomTabsSeldezoWorkController
