/*
 * Consumes emissions for a HealthMonitor in one of two roles chosen at construction. Mode 0 turns
 * a HealthReportRequest into an app_health event whose state starts at 0 before each aspect edits
 * it. Other modes ignore the list's content and build a request from each probe's end aspect.
 */
package app.health

import app.analytics.AnalyticsEventBuilder
import app.dispatch3.CallbackAdapter
import java.util.function.Consumer

// Mode 0 sends a report request to analytics; any other mode reschedules the heartbeat and posts a new request.
class HealthCallback(private val monitor: HealthMonitor, private val mode: Int) :
  Consumer<Any?> {
  override fun accept(`object`: Any?) {
    when (mode) {
      0 -> (`object` as HealthReportRequest).let { request: HealthReportRequest ->
        val event = AnalyticsEventBuilder("app_health").apply {
          addFlags(1)
          addProperty("state", 0L)
          addProperty("username_id", request.userId)
          addProperty("network", monitor.network)
        }
        request.aspects.forEach { aspect -> aspect.applyTo(event) }
        monitor.analytics.sendEvent(event)
      }
      else -> (`object` as List<*>).let {
        val previous = monitor.heartbeatHandle
        val scheduler = monitor.powerManager
        if (previous >= 0) {
          scheduler.hasPending(previous)
          monitor.heartbeatHandle = -1
        }
        val interval = monitor.heartbeatInterval
        if (interval >= 0) {
          monitor.heartbeatHandle =
            scheduler.schedule(interval, CallbackAdapter(monitor, 5), "app health heartbeat")
        }
        // heartbeatTrigger is a StateFlow, so a request equal to the current one (same user id and
        // equal aspects) is not emitted again.
        monitor.heartbeatTrigger.value = HealthReportRequest(
          monitor.userId,
          ArrayList(monitor.aspects.map { probe -> probe.getEndAspect() })
        )
      }
    }
  }
}
