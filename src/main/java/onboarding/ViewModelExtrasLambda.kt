package onboarding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Returns the creation extras of the lazily resolved owner, or empty extras when the owner has no
 * default factory.
 */
class ViewModelExtrasLambda(val ownerProvider: Lazy<ViewModelStoreOwner>) :
    Lambda<Any?>(0), () -> Any? {
  override fun invoke(): CreationExtras {
    // Reading the lazy here resolves the owner on first call, not when this lambda is built.
    val owner = ownerProvider.value
    // Safe cast: an owner without a default factory yields empty extras instead of throwing.
    val factoryOwner = owner as? HasDefaultViewModelProviderFactory
    return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
