/*
 * Picks the ViewModel factory for the network signup fragment and resolves the lazy owner only
 * when called.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import kotlin.jvm.internal.Lambda

class NetworkFragmentFactoryProvider(
    private val fragment: GalroVanSignupNetworkFragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val owner: ViewModelStoreOwner = this.owner.value
        val factory: ViewModelProvider.Factory?
        if (owner is HasDefaultViewModelProviderFactory) {
            factory = owner.defaultViewModelProviderFactory
            // An owner with a default factory wins, and any other owner falls back to the
            // fragment's own default factory.
            if (factory != null) return factory
        }

        return fragment.defaultViewModelProviderFactory
    }
}
