/*
 * Runs after a dispatch request to refresh a channel through the owner's task runner. For kind 1
 * it first reports the channel's first call to CallHistoryRecorder.onCallEnded. The two
 * constructors differ only in how kind is set: the one that takes the channel first fixes kind to
 * 1.
 */
package app.dispatch3

import app.calls2.CallChannel

class DispatchTask : Runnable {
    // 1 records the end of the channel's current call before updating; other values only update
    val kind: Int
    val owner: DispatchController
    val channel: CallChannel

    constructor(owner: DispatchController, channel: CallChannel, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.channel = channel
    }

    constructor(channel: CallChannel, owner: DispatchController) {
        this.kind = 1
        this.owner = owner
        this.channel = channel
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val callview = this.owner
                callview.taskRunner.update(this.channel)
                return
            }
            1 -> {
                val channel = this.channel
                val callview = this.owner
                // If there is no call state or no first call, the history step is skipped but the
                // channel is still updated.
                val call = channel.getCallState()
                if (call != null) {
                    val fc = call.getFirstCall()
                    if (fc != null) {
                        // onCallEnded itself returns early unless the state reports active calls.
                        callview.history.onCallEnded(channel, fc)
                    }
                }
                callview.taskRunner.update(this.channel)
                return
            }
            else -> {
                val otherwise = this.owner
                otherwise.taskRunner.update(this.channel)
                return
            }
        }
    }
}
