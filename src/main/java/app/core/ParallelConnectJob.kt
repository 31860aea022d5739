/*
 * Runs one connection attempt of a parallel connect, with an optional start delay, and sends its
 * result to a channel. A successful result is tagged with whether the attempt was delayed.
 */
package app.core

import app.net.ConnectionMode
import app.net.ConnectionResult
import app.net.ConnectionSuccess
import app.log.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ParallelConnectJob(
  private val manager: Pair<Any?, Any?>, // connector and start delay
  private val deviceIndex: Int,
  private val connector: kotlinx.coroutines.channels.SendChannel<ConnectionResult>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The second value of the pair is the delay in milliseconds, and zero or less means no wait.
    val connectionDelay = (manager.second as Number).toInt()
    if (connectionDelay > 0) {
      AppUtils.logInfo("(TCP Manager) Connect in parallel to " + (manager.first as SocketConnector).address + " this will be delayed by " + connectionDelay)
      delay(connectionDelay.toLong())
    }
    AppUtils.logInfo("(TCP Manager) Connect in parallel to " + (manager.first as SocketConnector).address + " after delay: " + connectionDelay)
    val connectionResult: ConnectionResult = (manager.first as SocketConnector).connect(deviceIndex)
    // Only a success gets a mode, so a delay of 250 gives DELAYED_PARALLELIZATION and 0 gives
    // REGULAR_PARALLELIZATION.
    if (connectionResult is ConnectionSuccess) {
      val connectionMode: ConnectionMode
        connectionMode = if (connectionDelay > 0) {
          ConnectionMode.DELAYED_PARALLELIZATION
        } else {
          ConnectionMode.REGULAR_PARALLELIZATION
        }
      connectionResult.mode = connectionMode
    }
    // Failures are sent too, so the receiver gets one result per job.
    connector.send(connectionResult)
  }
}
