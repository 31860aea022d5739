package app.clock

/** A value that is already computed, for readers that take a Lazy. */
object LazyValues {
    @JvmField val instance: Lazy<Unit> = lazyOf(Unit)
}
