/*
 * Chooses the ViewModel factory for the lazily produced owner. That is the owner's own default
 * factory when it implements HasDefaultViewModelProviderFactory, and otherwise the company
 * fragment's default factory. The Lazy is resolved on the first call.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment

class SignupCompanyFactoryProvider(
    private val fragment: GalroVanSignupCompanyFragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        val factory = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory
        else null
        // The fallback applies only when the owner lacks a default factory, for example a bare
        // ViewModelStoreOwner.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
