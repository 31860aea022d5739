/*
 * Gives the creation extras for a ViewModel and reads the lazy owner only when called. An owner
 * with a default factory supplies its own default extras. Any other owner, or missing extras,
 * yields CreationExtras.Empty.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class FragmentViewModelExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val storeOwner: ViewModelStoreOwner = owner.value
        val hasDefaultViewModelProviderFactory: HasDefaultViewModelProviderFactory? =
            if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
        var extras: CreationExtras? = null
        if (hasDefaultViewModelProviderFactory != null) {
            extras = hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        return if (extras == null) CreationExtras.Empty else extras
    }
}
