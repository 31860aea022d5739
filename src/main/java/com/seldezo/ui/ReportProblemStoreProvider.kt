/*
 * Returns the activity's viewModelStore for selector 0 and its defaultViewModelCreationExtras for
 * any other selector.
 */
package com.seldezo.ui

class ReportProblemStoreProvider(private val activity: ReportProblemActivity, private val selector: Int) : () -> Any {
    override fun invoke(): Any {
        return when (selector) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
