package app.collections

import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Creates the empty container that a sorted or queue-typed field deserializes into: 9 a sorted
 * set, 10 a queue, 11 a concurrent navigable map, 12 a sorted map, 13 an insertion-ordered map.
 */
class ContainerFactory(val kind: Int) : com.google.gson.internal.ObjectConstructor<Any> {
    override fun construct(): Any = when (kind) {
        9 -> TreeSet<Any>()
        10 -> ArrayDeque<Any>()
        11 -> ConcurrentSkipListMap<Any, Any>()
        12 -> TreeMap<Any, Any>()
        else -> LinkedHashMap<Any, Any>()
    }
}
