/*
 * Returns the creation extras of a lazily resolved ViewModelStoreOwner, reading owner.value only
 * when invoked.
 */
package onboarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class FragmentCreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) {
    operator fun invoke(): CreationExtras {
        val factory = owner.value as? HasDefaultViewModelProviderFactory
        // Owners without a default factory get CreationExtras.Empty instead of failing.
        return factory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
