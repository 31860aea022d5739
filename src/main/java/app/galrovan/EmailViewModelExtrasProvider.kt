/*
 * Resolves the lazy owner and returns its default creation extras if it implements
 * HasDefaultViewModelProviderFactory. Any other owner gets CreationExtras.Empty, so the view model
 * is created with no extras.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class EmailViewModelExtrasProvider(
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerProducer.value
        return if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
    }
}
