package app.annotations

/**
 * The annotations of a type.
 */
interface Annotations : Iterable<Any> {
    fun isEmpty(): Boolean
}
