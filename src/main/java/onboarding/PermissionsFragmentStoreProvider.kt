/*
 * The return type is Any, so callers must cast the result. requireActivity throws
 * IllegalStateException when the fragment has no activity, and any unlisted mode, including
 * negatives, yields the fragment.
 */
package onboarding

import com.seldezo.ui.introflow.PermissionsPrimingFragment

private class PermissionsFragmentStoreProvider(
    private val fragment: PermissionsPrimingFragment,
    private val mode: Int,
) {
    // 0: activity store, 1: activity creation extras, otherwise the fragment itself
    operator fun invoke(): Any = when (mode) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment
    }
}
