package components

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.OverridingStrategy

/**
 * Collects what the override resolution of a function group produces: each fake override goes
 * into result, in order; on a conflict both members go into result.
 */
class OverrideResolutionStrategy(
    private val errorReporter: Any?,
    private val result: LinkedHashSet<Any?>,
    private val isStaticContext: Boolean
) : OverridingStrategy() {
    override fun addFakeOverride(fakeOverride: CallableMemberDescriptor) {
        result.add(fakeOverride)
    }

    /** Both members stay visible: neither is added as the override of the other. */
    override fun overrideConflict(fromSuper: CallableMemberDescriptor, fromCurrent: CallableMemberDescriptor) {
        result.add(fromSuper)
        result.add(fromCurrent)
    }

    /** Two inherited members that clash stay visible in the same way. */
    override fun inheritanceConflict(first: CallableMemberDescriptor, second: CallableMemberDescriptor) {
        result.add(first)
        result.add(second)
    }

    fun isStatic(): Boolean = isStaticContext
}
