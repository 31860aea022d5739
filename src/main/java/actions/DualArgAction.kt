package actions

/**
 * Hands a view model two dependencies through one call: each call gives both of the values
 * that the component put in.
 */
class DualArgAction<A, B>(private val first: A, private val second: B) : () -> Pair<A, B> {
    override fun invoke(): Pair<A, B> = Pair(first, second)
}
