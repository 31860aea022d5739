/*
 * Told when an analytics method is requested or resolves, and when a call is cancelled.
 */
package app.calls2

interface CallMethodListener {
    fun onMethodResult(method: AnalyticsMethod, outcome: MethodOutcome, targetUser: String?)
    fun onMethodRequested(call: Call, method: AnalyticsMethod?)
    fun onCallCancelled(call: Call)
}
