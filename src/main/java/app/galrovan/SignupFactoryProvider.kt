/*
 * Resolves the lazy owner and returns its default ViewModel factory if it implements
 * HasDefaultViewModelProviderFactory. Otherwise it falls back to the e-mail fragment's own default
 * factory.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment

class SignupFactoryProvider(
    private val fragment: GalroVanEmailFragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        val factory = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else null
        // The elvis branch is taken only for an owner without a default factory.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
