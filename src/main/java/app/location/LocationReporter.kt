package app.location

import app.analytics.AnalyticsSink

/**
 * What a location send needs from the session that queued it: the session's service client, which
 * sends the location, and the analytics that the sent location is reported to.
 */
class LocationReporter(@JvmField val target: Any, @JvmField val analytics: AnalyticsSink)
