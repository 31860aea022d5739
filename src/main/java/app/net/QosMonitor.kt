/*
 * Declares a monitor that takes latencies, response times and failures and reports a score, a
 * sample count and a state.
 */
package app.net

interface QosMonitor {
    fun reset()
    fun start()
    fun recalculate()
    fun addLatency(responseTime: Int)
    fun addSuccessTime(responseTime: Int)
    fun addResponseTime(responseTime: Int)
    fun markFailed()
    fun getScore(): Int
    fun getSampleCount(): Int
    fun getState(): State2
}
