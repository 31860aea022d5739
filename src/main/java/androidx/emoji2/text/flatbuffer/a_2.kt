package androidx.emoji2.text.flatbuffer

import java.util.function.Supplier

/**
 * Supplies a new, empty collection for stream collectors; kind 1 is an ArrayList, the only kind
 * that the app asks for.
 */
class a_2(@JvmField val kind: Int) : Supplier<Any> {
    override fun get(): Any = when (kind) {
        1 -> ArrayList<Any?>()
        else -> throw IllegalStateException("No collection of kind $kind")
    }
}
