/*
 * Resolves the lazy owner on first use and returns its ViewModelStore.
 */
package onboarding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class FragmentViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) {
    operator fun invoke(): ViewModelStore = owner.value.viewModelStore
}
