package com.seldezo.ui

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes either the enabled (kind 0) or the focused (kind 1) LiveData of a view; on each change
 * it recomputes both from their current values. A missing enabled value counts as enabled and a
 * missing focused value as unfocused. A view that is enabled and focused takes the focus; a view
 * that is disabled or unfocused gives it up.
 */
class EnabledStateLambda(
    private val activity: AdvancedViewModelActivity,
    private val isEnabled: LiveData<Boolean>?,
    private val isFocused: LiveData<Boolean>?,
    private val view: View,
    private val kind: Int
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val enabled = isEnabled?.value ?: true
        val focused = isFocused?.value ?: false
        view.isEnabled = enabled
        if (enabled && focused) {
            view.requestFocus()
        } else if (view.hasFocus()) {
            view.clearFocus()
        }
    }
}
