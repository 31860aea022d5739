/*
 * Calls ownerProducer on every invoke and casts the result, throwing ClassCastException for
 * non-owners.
 */
package onboarding

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> Any,
) {
    operator fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
