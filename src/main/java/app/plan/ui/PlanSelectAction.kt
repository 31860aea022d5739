/*
 * Calls the stored action with a value picked by tag: PlusType for 0 and CORE for 1.
 */
package app.plan.ui

import app.plans.PlanType

class PlanSelectAction(
    @JvmField val action: Function1<in Any?, Unit>,
    @JvmField val tag: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (tag) {
            0 -> action(PlanType.PLUS)
            1 -> action(PlanType.CORE)
            else -> action(6)
        }
    }
}
