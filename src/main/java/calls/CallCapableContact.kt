package calls

import app.calls2.Call
import app.calls2.CallChannel

/** A contact that carries calls: those of its call state, or none when it has no call state. */
interface CallCapableContact : CallChannel {
    fun getCalls(): List<Call> = getCallState()?.getCalls() ?: emptyList()
}
