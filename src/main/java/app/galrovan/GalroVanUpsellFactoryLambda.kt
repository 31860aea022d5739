/*
 * Supplies the host activity's default ViewModel factory for the upsell fragment.
 */
package app.galrovan

import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment

class GalroVanUpsellFactoryLambda(public val fragment: GalroVanUpsellFragment) : () -> Any {
    override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
}
