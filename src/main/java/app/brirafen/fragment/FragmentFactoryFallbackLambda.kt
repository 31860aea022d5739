/*
 * Supplies a view model factory, preferring the lazily resolved owner's default factory and
 * otherwise using the SignInSsoFragment's own default factory.
 */
package app.brirafen.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentFactoryFallbackLambda(
        val fragment: SignInSsoFragment,
        val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    val owner: ViewModelStoreOwner = ownerDelegate.value
    // The as? cast yields null rather than throwing when the owner does not implement the
    // interface.
    val factory: HasDefaultViewModelProviderFactory? = owner as? HasDefaultViewModelProviderFactory
    // Fall back to the fragment's own factory when the owner provides none.
    return factory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
  }
}
