package app.galrovan

import com.seldezo.ui.galroVanFlow.InviteRequiredFragment

// Selector 0 yields the activity's view model store, 1 its default creation extras, anything else the fragment.
internal class InviteActivityLambda(
    private val fragment: InviteRequiredFragment,
    private val selector: Int
) : Function0<Any> {
    /**
     * requireActivity throws IllegalStateException while the fragment is detached, so selectors 0
     * and 1 need an attached fragment.
     */
    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment
        }
    }
}
