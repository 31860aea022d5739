/*
 * Picks the ViewModelProvider.Factory for a view model scoped to a lazily supplied owner. It uses
 * the owner's default factory when the owner offers one and otherwise falls back to the fragment's
 * own default factory.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment

internal class ViewModelFactoryLambda(
    private val fragment: InviteRequiredFragment,
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initializes the lazy owner on the first call, so the owner is resolved
        // when the factory is requested, not when this object is built.
        val owner = ownerProvider.value
        var defaultViewModelProviderFactory: ViewModelProvider.Factory? = null
        if (owner is HasDefaultViewModelProviderFactory) {
            defaultViewModelProviderFactory = (owner as HasDefaultViewModelProviderFactory).defaultViewModelProviderFactory
        }
        if (defaultViewModelProviderFactory == null) {
            defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        }
        return defaultViewModelProviderFactory
    }
}
