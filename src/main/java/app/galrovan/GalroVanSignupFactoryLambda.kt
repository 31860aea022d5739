/*
 * Hands back the hosting activity's default ViewModel factory whenever the signup fragment invokes
 * it.
 */
package app.galrovan

import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment

class GalroVanSignupFactoryLambda(public val fragment: GalroVanSignupNetworkFragment) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
