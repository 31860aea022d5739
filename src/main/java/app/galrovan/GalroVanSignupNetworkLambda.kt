/*
 * Returns the piece of ViewModel wiring selected by arg: 0 gives the activity's store and 1 its
 * creation extras. Any other value gives the fragment itself.
 */
package app.galrovan

import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment

class GalroVanSignupNetworkLambda(public val fragment: GalroVanSignupNetworkFragment, public val arg: Int) : () -> Any {
    override fun invoke(): Any {
        when (arg) {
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
