package components

/**
 * Collects what the override resolution of a function group produces: each fake override goes
 * into result, in order; on a conflict both members go into result.
 */
class OverrideResolutionStrategy(
    private val errorReporter: Any?,
    private val result: LinkedHashSet<Any?>,
    private val isStaticContext: Boolean
) {
    fun addFakeOverride(fakeOverride: Any?) {
        result.add(fakeOverride)
    }

    /** Both members stay visible: neither is added as the override of the other. */
    fun overrideConflict(fromSuper: Any?, fromCurrent: Any?) {
        result.add(fromSuper)
        result.add(fromCurrent)
    }

    fun isStatic(): Boolean = isStaticContext
}
