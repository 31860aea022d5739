package app.geom

/** Posts an event that only carries its code to the given bus. */
object BusEvents {
    @JvmStatic
    fun post(code: Int, bus: Any?) = DebugLog.postCode(code, bus)
}
