package app.annotations

/**
 * No annotations; the one instance is shared.
 */
class Empty private constructor() : Annotations {
    override fun isEmpty(): Boolean = true

    override fun iterator(): Iterator<Any> = emptyList<Any>().iterator()

    companion object {
        @JvmField
        val INSTANCE = Empty()
    }
}
