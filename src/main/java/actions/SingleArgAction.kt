package actions

/**
 * Hands a view model a dependency through a call instead of directly: each call gives the value
 * that the component put in.
 */
class SingleArgAction<T>(private val value: T) : () -> T {
    override fun invoke(): T = value
}
