package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to AnalyticsStarterSdk and AnalyticsStarterSeldezo.
 */
interface AnalyticsStarter

class AnalyticsStarterSdk @Inject constructor() : AnalyticsStarter

class AnalyticsStarterSeldezo @Inject constructor() : AnalyticsStarter
