package app.session

import app.calls2.Call
import app.calls2.CallAction
import app.calls2.CallChannel
import app.dispatch3.CallDispatcher
import app.ui.Alerter

/**
 * Posted by CallDispatcher.updateCallState when a channel's call list reports what happened to a
 * call (kind 1, the only kind). The alerter is given only when a tone is wanted: it plays the
 * dispatch tone of the action (received, accepted, returned to the queue, ended). The change is
 * then written to the call history: a new call starts an entry, an accepted call connects it, a
 * transfer records its pending transfers, a returned call and an error are marked, and an ended
 * call closes the entry.
 */
class SendTaskRunnable(
    private val channel: CallChannel,
    private val action: CallAction,
    private val dispatcher: CallDispatcher,
    private val call: Call,
    private val playTone: Boolean,
    private val alerter: Alerter?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (playTone && alerter != null) {
            when (action) {
                CallAction.RECEIVED -> alerter.playCallReceived()
                CallAction.ACCEPTED -> alerter.playCallAccepted()
                CallAction.RETURNED -> alerter.playCallPending()
                CallAction.ENDED -> alerter.playCallEnded()
                else -> {}
            }
        }
        val history = dispatcher.callHistory
        when (action) {
            CallAction.RECEIVED -> history.onCallStarted(channel, call)
            CallAction.ACCEPTED -> history.onCallConnected(channel, call)
            CallAction.TRANSFERRED -> history.onCallHeld(channel, call)
            CallAction.RETURNED -> history.onCallMuted(channel, call)
            CallAction.ERROR -> history.onCallRejected(channel, call)
            CallAction.ENDED -> history.onCallEnded(channel, call)
        }
    }
}
