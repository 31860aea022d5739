package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to TranscriptionsAnalyticsImpl.
 */
interface TranscriptionsAnalytics

class TranscriptionsAnalyticsImpl @Inject constructor() : TranscriptionsAnalytics
