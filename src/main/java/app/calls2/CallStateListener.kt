/*
 * Callbacks for one call's lifecycle on a channel: started, connected, ended, muted, held or
 * rejected.
 */
package app.calls2

interface CallStateListener {
    fun onCallStarted(channel: CallChannel, call: Call)
    fun onCallConnected(channel: CallChannel, call: Call)
    fun onCallEnded(channel: CallChannel, call: Call)
    fun onCallMuted(channel: CallChannel, call: Call)
    fun onCallHeld(channel: CallChannel, call: Call)

    fun onCallRejected(channel: CallChannel, call: Call)
}
