package app.lambdas

/**
 * A two-argument test that captures a pair of values: it holds for exactly that pair, in that
 * order. The kind tells the places that build one apart.
 */
class CapturingFunction(
    val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?): Boolean = a == first && b == second
}
