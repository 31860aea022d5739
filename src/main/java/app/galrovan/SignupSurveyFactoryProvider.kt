/*
 * Picks the ViewModel factory for the signup survey fragment and reads the lazy owner only on each
 * call.
 */
package app.galrovan

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment
import kotlin.jvm.internal.Lambda

class SignupSurveyFactoryProvider(
    private val fragment: SignupSurveyFragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val owner: ViewModelStoreOwner = this.owner.value
        val factory: ViewModelProvider.Factory?
        if (owner is HasDefaultViewModelProviderFactory) {
            factory = owner.defaultViewModelProviderFactory
            // A non-null default factory from the owner is used first; otherwise the fragment's
            // default factory is returned.
            if (factory != null) return factory
        }

        return fragment.defaultViewModelProviderFactory
    }
}
