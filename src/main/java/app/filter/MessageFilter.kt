/*
 * Checks whether an UnwrappedType's item payload matches the filter's mode. Mode 0 (DIRECT_FILTER)
 * accepts only a TimedCancelable that wraps a SimpleCancelable, and other modes accept either kind
 * of payload.
 */
package app.filter

import app.callback.Callback1
import app.cancel.SimpleCancelable
import app.cancel.TimedCancelable

import rj.core.UnwrappedType

class MessageFilter(
    val mode: Int,
) : Callback1<UnwrappedType, Any> {

    companion object {
        val DIRECT_FILTER = MessageFilter(0)
        val MIXED_FILTER = MessageFilter(1)
    }

    override fun invoke(type: UnwrappedType): Boolean {
        // Only 0 gets the strict branch, so any other value, not just 1, acts like MIXED_FILTER;
        // for example, mode 7 accepts a bare SimpleCancelable.
        return when (mode) {
            0 -> { // Timed payload that wraps a simple one
                val item = type.item
                val payload = item.payload
                payload is TimedCancelable && payload.wrapped is SimpleCancelable
            }

            else -> { // Simple or timed payload
                val item = type.item
                val payload = item.payload
                payload is SimpleCancelable || payload is TimedCancelable
            }
        }
    }
}
