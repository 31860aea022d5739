/*
 * Holds the per-account state shared by HealthCallback and AppHealthPlugin: the hashed user id,
 * the probes, the report scope and the heartbeat handle. Its init subscribes HealthCallback mode 0
 * to heartbeatTrigger, skipping the initial null, so each new request becomes one analytics event.
 */
package app.health

import app.account3.Account2
import app.analytics.KeyedAnalyticsSink
import app.analytics.UsernameHasher
import app.crypto.CryptoEngine
import app.flow.collectInScope
import app.flow.withTimeout
import app.ui.PlaybackBridge
import app.util2.createDefaultAppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterNotNull

class HealthMonitor(
  val analytics: KeyedAnalyticsSink,
  account: Account2,
  val network: String,
  crypto: CryptoEngine,
  val powerManager: PlaybackBridge,
  val aspects: List<HealthProbe>
) {
  var active = false
  // six hours in milliseconds
  val heartbeatInterval = 21600000L
  val userId =
    UsernameHasher.hashUsername(account.username, account.getCustomizations(), crypto)
  var reportJob: CoroutineScope? = null
  val heartbeatTrigger = MutableStateFlow<HealthReportRequest?>(null)
  /**
   * -1 means no heartbeat is scheduled.
   */
  var heartbeatHandle: Long = -1
  init {
    kk.c0_2(heartbeatTrigger.withTimeout(1L, TimeUnit.MINUTES).filterNotNull(), 3)
      .collectInScope(createDefaultAppScope(), HealthCallback(this, 0))
  }
}
