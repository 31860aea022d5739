package app.dispatch

import app.calls2.Call
import calls.CallCapableContact

/**
 * A dispatch channel: a channel with calls, whose first call is the one in progress.
 */
interface DispatchChannel : CallCapableContact {
    /** The call in progress on this channel, or null when it has none. */
    fun getActiveCall(): Call? = getCallState()?.getFirstCall()
}
