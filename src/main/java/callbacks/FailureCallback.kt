package callbacks

import app.net.ProtocolException2
import functions.Callback1

/**
 * Passes a sign-in failure on to [onFailure] as its error code; a value that is not a protocol
 * error is passed on as it is.
 */
class FailureCallback(private val onFailure: Callback1, private val kind: Int) : Callback1 {
    override fun invoke(error: Any?): Any? {
        return onFailure.invoke(if (error is ProtocolException2) error.code else error)
    }
}
