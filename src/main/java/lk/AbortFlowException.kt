package lk

import java.util.concurrent.CancellationException

/**
 * Thrown by a collector to stop collecting a flow once it needs no more values. [owner] is the token
 * of the collection that raised it, so only that collection swallows it (see kk.c0_2 mode 1).
 */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    // The abort is control flow, not a fault: no stack trace is filled in.
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
