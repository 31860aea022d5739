/*
 * Returns activity-level view-model plumbing for the change fragment. Modes 0 and 2 give the
 * activity's ViewModelStore. Mode 1 and every other value, negatives and 3 or above included, give
 * its default creation extras.
 */
package app.iap

import com.seldezo.ui.iap.view.IapManageChangeFragment

class ChangeStoreLambda(
    val fragment: IapManageChangeFragment,
    val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any {
        when (this.mode) {
            0 -> return this.fragment.requireActivity().viewModelStore
            1 -> return this.fragment.requireActivity().defaultViewModelCreationExtras
            2 -> return this.fragment.requireActivity().viewModelStore
            else -> return this.fragment.requireActivity()
                .defaultViewModelCreationExtras
        }
    }

}
