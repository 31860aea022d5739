/*
 * Picks the view model factory for the user categorization fragment, resolving the lazy owner on
 * the first call rather than at construction.
 */
package onboarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.seldezo.ui.introflow.UserCategorizationFragment
import kotlin.jvm.internal.Lambda

/**
 * Returns the owner's default view model factory, falling back to the fragment's own.
 */
class UserCategorizationFactoryLambda(
  val fragment: UserCategorizationFragment,
  val ownerProvider: Lazy<ViewModelStoreOwner>,
) : Lambda<Any?>(0), () -> Any? {
  override fun invoke(): ViewModelProvider.Factory {
    val owner = ownerProvider.value
    // An owner without a default factory, or with a null one, falls back to the fragment's own
    // factory.
    val factoryOwner = owner as? HasDefaultViewModelProviderFactory
    val ownerFactory = factoryOwner?.defaultViewModelProviderFactory
    if (ownerFactory != null) {
      return ownerFactory
    }
    return fragment.defaultViewModelProviderFactory
  }
}
