package app.annotations

/**
 * Annotations held in a list.
 */
class AnnotationsImpl(private val annotations: List<Any>) : Annotations {
    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<Any> = annotations.iterator()
}
