package flow

import java.util.concurrent.CancellationException

/**
 * Ends a combined flow early: thrown when the channel that pairs values closes without a cause.
 * owner tells which collection it belongs to, so that only that one catches it. It carries no
 * stack trace, since it is part of the normal flow of control.
 */
class FlowAbortException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
