package com.seldezo.ui

/**
 * Both kinds pass index to the same callback, and the result is always Unit.
 */
class ClickAction(val index: Int, val kind: Int, val callback: (Int) -> Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 forwards a click, any other kind a long click
            0 -> callback.invoke(index)
            else -> callback.invoke(index)
        }
        return Unit
    }
}
