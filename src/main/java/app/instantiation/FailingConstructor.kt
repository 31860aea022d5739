package app.instantiation

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

/**
 * Stands for a type that can't be instantiated: the reason found while looking for a constructor
 * is only reported when an instance is asked for. The kind tells which check failed.
 */
class FailingConstructor(
    private val message: String,
    val kind: Int,
    val flag: Boolean,
) : ObjectConstructor<Any?> {
    override fun construct(): Any? {
        throw JsonIOException(message)
    }
}
