/*
 * Filters plan selections by the user's role before they reach the view model. The role is read
 * from the Compose State on each click, not captured when the handler is built, so a role change
 * after creation applies to the next click.
 */
package app.plan.ui

import androidx.compose.runtime.State
import app.paywall.AdminType
import app.paywall.EditorType
import app.paywall.GuestType
import app.paywall.IapViewModelContract
import app.paywall.MemberType
import app.paywall.OwnerType
import app.paywall.PendingType
import app.paywall.UserType
import app.paywall.ViewerType
import app.plans.PlanType

/**
 * Forwards a selected plan to the view model unless the current view state is [OwnerType] or [AdminType].
 */
class ViewStateClickHandler(
    @JvmField val viewModel: IapViewModelContract,
    @JvmField val viewStateDelegate: State<*>,
    @JvmField val tag: Int,
) : Function1<PlanType, Unit> {

    /**
     * The tag does not change the outcome, since every tag applies the same role check.
     */
    override fun invoke(plan: PlanType) {
        when (tag) {
            0 -> {
                // Throws ClassCastException if the state holds anything other than a UserType.
                val viewState = viewStateDelegate.value as UserType
                when (viewState) {
                    OwnerType, AdminType -> {}
                    ViewerType,
                    EditorType,
                    MemberType,
                    PendingType,
                    GuestType,
                    -> viewModel.onPlanSelected(plan)
                }
            }
            else -> {
                val viewState = viewStateDelegate.value as UserType
                when (viewState) {
                    OwnerType, AdminType -> {}
                    ViewerType,
                    EditorType,
                    MemberType,
                    PendingType,
                    GuestType,
                    -> viewModel.onPlanSelected(plan)
                }
            }
        }
    }
}
