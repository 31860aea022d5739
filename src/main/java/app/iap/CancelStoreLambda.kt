/*
 * Returns activity-level view-model plumbing for the cancel fragment: mode 0 gives the activity's
 * ViewModelStore, and any other mode gives its default creation extras.
 */
package app.iap

import com.seldezo.ui.iap.view.IapManageCancelFragment

class CancelStoreLambda(
    val fragment: IapManageCancelFragment,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any {
        when (this.mode) {
            0 -> return this.fragment.requireActivity().viewModelStore
            else -> return this.fragment.requireActivity()
                .defaultViewModelCreationExtras
        }
    }
}
