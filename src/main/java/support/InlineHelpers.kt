package support

/** Small arithmetic and list helpers that the view helpers inline. */
object InlineHelpers {
    /** The value a fraction of the way from start to end, added to base (which is start itself when interpolating). */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, base: Float): Float = base + fraction * (end - start)

    /** The element that is count places from the end (1 is the last one). */
    @JvmStatic
    fun getFromEnd(count: Int, list: List<*>): Any? = list[list.size - count]
}
