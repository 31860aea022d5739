package app.list


/**
 * The key of the list item at an index: the mapper's value for the item when a mapper is given,
 * else the item itself.
 */
class IndexGetter(val list: ArrayList<*>, val kind: Int, private val mapper: ((Any?) -> Any?)? = null) : (Int) -> Any {
    /** The form that the list builders call: kind, key mapper, items. */
    constructor(kind: Int, mapper: (Any?) -> Any?, list: ArrayList<*>) : this(list, kind, mapper)

    // get throws IndexOutOfBoundsException when p1 is outside 0 until size.
    override fun invoke(p1: Int): Any {
        val item = list.get(p1)
        return (if (mapper != null) mapper.invoke(item) else item) ?: p1
    }
}
