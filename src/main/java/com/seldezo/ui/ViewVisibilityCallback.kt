/*
 * Both modes call AdvancedViewModelActivity.updateVisibility with the same two LiveData and view.
 * The Boolean argument is ignored, so each invocation only recomputes the visibility.
 */
package com.seldezo.ui

import android.view.View
import androidx.lifecycle.LiveData

class ViewVisibilityCallback(
    val activity: AdvancedViewModelActivity,
    val leftData: LiveData<*>,
    val rightData: LiveData<*>,
    val view: View,
    val mode: Int,
) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        when (mode) {
            0 -> AdvancedViewModelActivity.updateVisibility(leftData, rightData, view)
            else -> AdvancedViewModelActivity.updateVisibility(leftData, rightData, view)
        }
    }
}
