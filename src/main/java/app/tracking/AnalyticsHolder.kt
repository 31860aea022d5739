package app.tracking

import app.analytics.KeyedAnalyticsSink

/** The analytics sink of the running app, once the client has made one. */
object AnalyticsHolder {
    @JvmStatic
    @Volatile
    var analytics: KeyedAnalyticsSink? = null
}
