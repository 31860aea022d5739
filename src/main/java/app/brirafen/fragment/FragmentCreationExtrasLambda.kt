/*
 * Lazily supplies CreationExtras for a view model lookup, taking them from the owner that the lazy
 * delegate resolves.
 */
package app.brirafen.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasLambda(val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    // Reading value runs the delegate's initializer on the first call only.
    val owner: ViewModelStoreOwner = ownerDelegate.value
    val factory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
    // Owners that do not implement HasDefaultViewModelProviderFactory yield CreationExtras.Empty.
    return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
