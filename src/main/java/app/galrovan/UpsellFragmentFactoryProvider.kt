/*
 * Chooses the ViewModel factory for the upsell fragment and resolves the lazy owner at call time.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment
import kotlin.jvm.internal.Lambda

class UpsellFragmentFactoryProvider(
    private val fragment: GalroVanUpsellFragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val owner: ViewModelStoreOwner = this.owner.value
        val factory: ViewModelProvider.Factory?
        if (owner is HasDefaultViewModelProviderFactory) {
            factory = owner.defaultViewModelProviderFactory
            // The owner's own default factory takes priority; owners without one get the
            // fragment's default factory.
            if (factory != null) return factory
        }

        return fragment.defaultViewModelProviderFactory
    }
}
