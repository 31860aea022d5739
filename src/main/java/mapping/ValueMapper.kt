package mapping

/**
 * Hands out one injected value each time it is invoked, for a view model that takes the value
 * as a function.
 */
class ValueMapper<T>(private val value: T) : () -> T {
    override fun invoke(): T = value
}
