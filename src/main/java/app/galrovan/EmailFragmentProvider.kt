/*
 * Picks the object to return from kind: 0 gives the activity's ViewModelStore, 1 the activity's
 * default creation extras, and any other value the fragment itself.
 */
package app.galrovan

import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment

class EmailFragmentProvider(
    private val kind: Int,
    private val fragment: GalroVanEmailFragment
) : Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore

            1 -> fragment.requireActivity().defaultViewModelCreationExtras

            else -> fragment
        }
    }
}
