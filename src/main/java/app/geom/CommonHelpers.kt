package app.geom

import app.session.SendItem
import app.ui.Address2

/** Helpers of the history and location tasks: they hand on to DebugLog. */
object CommonHelpers {
    /** Joins the parts into one line and writes it to the LogSink passed last. */
    @JvmStatic
    fun logToSink(vararg parts: Any?) = DebugLog.log(*parts)

    /** Posts an event with the code to the target's bus. */
    @JvmStatic
    fun notifyChange(code: Int, target: Any?) = DebugLog.notifyChange(code, target)

    /** The send item of a request for one address. */
    @JvmStatic
    fun createItem(address: Address2?): SendItem = SendItem(address)
}
