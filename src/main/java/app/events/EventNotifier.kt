package app.events

import app.geom.DebugLog

/** Posts an event that only carries its code to the given bus. */
object EventNotifier {
    @JvmStatic
    fun post(code: Int, bus: Any?) = DebugLog.postCode(code, bus)
}
