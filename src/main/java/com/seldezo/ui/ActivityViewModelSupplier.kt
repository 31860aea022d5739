/*
 * Returns the activity's view-model store when mode is 0, and its default view-model creation
 * extras for any other mode.
 */
package com.seldezo.ui

class ActivityViewModelSupplier(
    private val activity: ImportUsersActivity,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any = when (mode) {
                0 -> activity.viewModelStore
                else -> activity.defaultViewModelCreationExtras
            }
}
