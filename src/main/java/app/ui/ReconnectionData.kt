/*
 * Holds mutable reconnection counters and timings for the login server and the supernode; both
 * record methods increment the login server failure count.
 */
package app.ui

data class ReconnectionData(
    var reconnectionId: String,
    var reconnectAttempts: Int,
    var reconnectionTimeLoginServer: Int,
    var countFailsLoginServer: Int,
    var reconnectionTimeSupernode: Int,
    var countFailsSupernode: Int,
    var supernodePort: Int,
    var supernodeConnectionType: String,
) {
    fun recordLoginServerFailure() {
        countFailsLoginServer++
    }

    fun recordLoginServerRetry() {
        countFailsLoginServer++
    }
}
