package app.core

import app.log.AppUtils
import app.net.ConnectionAttemptResult
import app.net.ConnectionError
import app.net.ConnectionResult
import app.net.ConnectionSuccess
import app.ui.Address2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Attempts to connect to each of the provided [addresses], returning a result once the first
 * address is connected. When a connection succeeds, all other outstanding connection attempts
 * are cancelled.
 */
suspend fun parallelConnect(
    enableDelay: Boolean,
    addresses: List<Address2>,
    scope: CoroutineScope,
    timeout: Int,
    channel: Channel<ConnectionResult>
): ConnectionAttemptResult {
    // With the delay enabled, each address gets two attempts, one after 2000 ms and one at once;
    // for example, 3 addresses start 6 attempts.
    val initialDelay = if (enableDelay) {
        2000
    } else {
        0
    }

    fun SocketConnector.connectWithDelay(delay: Int) = Pair(this, delay)

    // connectors paired with their start delay, delayed ones first
    val addressesToConnect = (if (enableDelay) addresses.map {
        SocketConnector(it).connectWithDelay(initialDelay)
    } else emptyList()) + addresses.map { connector: Address2 ->
        SocketConnector(connector).connectWithDelay(0)
    }

    AppUtils.logInfo("(TCP Manager) Connect in parallel to ${addresses.joinToString()} will try delayed connections: $enableDelay")

    // start one connection attempt per connector
    val localCoroutineJobs: MutableList<Job> = addressesToConnect.map {
        scope.launch {
            val (connector, connectDelay) = it
            if (connectDelay > 0) {
                delay(connectDelay.toLong())
            }
            channel.send(connector.connect(timeout))
        }
    }.toMutableList()

    val failed: MutableList<ConnectionError> = mutableListOf()
    var success: ConnectionSuccess? = null

    // Wait for the first success, reading at most as many results as there are addresses
    for (addrIndex in addresses.indices) {
        // With the delay enabled there are twice as many attempts as reads, so later senders stay
        // suspended until they are cancelled below.
        when (val result = channel.receive()) {
            is ConnectionSuccess -> {
                success = result
                break
            }
            is ConnectionError -> {
                failed.add(result)
                continue
            }
        }
    }
    success?.let{ success ->
        for ((socketConnector, delay) in addressesToConnect) {
            // Every attempt except the winner has its socket closed, including the other attempt
            // to the same address.
            if (socketConnector.socket != success.socket) {
                AppUtils.logInfo("(TCP Manager) Connect in parallel, cancel connection to ${socketConnector.address} delay: $delay. Already connected to ${success.address}")
                runCatching {
                    socketConnector.socket?.close()
                    socketConnector.socket = null
                }
            }
        }
        for (job in localCoroutineJobs) {
            job.cancel()
        }
        // Sends still suspended now fail instead of waiting forever.
        channel.cancel()
    }

    // Cancel all pending connection attempts
    val scopeJob = scope.coroutineContext[Job]
    val childrenList = scopeJob?.children
    childrenList?.forEach{ child ->run{ child.cancel()}}

    AppUtils.logInfo("(TCP Manager) Connect in parallel finished success: ${success?.address} failure: ${failed.joinToString()}")
    // Reports the delay that was used and marks the result as parallel.
    return ConnectionAttemptResult(initialDelay, true, success, failed)
}
