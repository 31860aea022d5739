package le

/**
 * Provides a value of T on each call to get().
 */
interface ValueProvider<T> {
    fun get(): T
}
