/*
 * Returns, by index, the host activity's ViewModelStore (0), its default creation extras (1), or
 * the fragment itself (any other index); the first two need an attached fragment.
 */
package app.galrovan

import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment

class FragmentStoreProvider(
    private val fragment: GalroVanSignupCompanyFragment,
    private val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }
            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            else -> {
                return fragment
            }
        }
    }
}
