/*
 * Provides CreationExtras for a view model scoped to the lazy owner. It returns the owner's
 * default extras when the owner implements HasDefaultViewModelProviderFactory, and otherwise
 * returns CreationExtras.Empty.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelOwnerLambda(
    private val ownerProvider: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = ownerProvider.value
        val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
        return creationExtras
    }
}
