package app.paywall

import android.app.Activity
import app.plans.PlanType
import purchase.PurchaseType

/**
 * What the plan and purchase screens ask of their view model.
 */
interface IapViewModelContract {
    /** Shows the given page of the purchase flow. */
    fun setPage(page: Int)

    /** The consent box has been checked or cleared. */
    fun setChecked(checked: Boolean)

    fun onSelectedUsersOptionChanged(option: Int)

    fun onExpandedChanged(expanded: Boolean)

    fun onPlanSelected(plan: PlanType)

    fun selectPurchaseType(type: PurchaseType)

    /** Goes on to the next step of the flow. */
    fun onContinue()

    /** Starts the store purchase of the selected plan from the given activity. */
    fun startPurchase(activity: Activity)

    fun dismiss()
}
