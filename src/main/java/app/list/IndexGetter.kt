package app.list

import java.util.ArrayList

class IndexGetter(val list: ArrayList<*>, val kind: Int) : (Int) -> Any? {
    // Reads the item at the given index; always yields null.
    override fun invoke(p1: Int): Any? {
        // get still throws IndexOutOfBoundsException when p1 is outside 0 until size.
        when (kind) {
            0 -> {
                list.get(p1)
                return null
            }
            else -> {
                list.get(p1)
                return null
            }
        }
    }
}
