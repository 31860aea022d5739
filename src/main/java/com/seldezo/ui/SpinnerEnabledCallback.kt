/*
 * Recomputes a spinner's enabled flag whenever the buffering value arrives; mode picks one of two
 * rules.
 */
package com.seldezo.ui

import android.widget.Spinner
import androidx.lifecycle.LiveData
import app.adapters.OptionsAdapter

class SpinnerEnabledCallback(
    val spinner: Spinner,
    val enabledData: LiveData<Boolean>?,
    val adapter: OptionsAdapter,
    val mode: Int
) : Function1<Boolean, Any> {
    override fun invoke(bufferingData: Boolean): Any {
        when(mode) {
            0 -> {
                // Enabled only when not buffering, the adapter has items, and enabledData is not
                // false; a null LiveData or null value counts as not false.
                spinner.isEnabled =
                    !(bufferingData || enabledData?.value == false || adapter.isEmpty)
            }
            else -> {
                // Enabled only when buffering, the adapter has items, and enabledData is not true.
                spinner.isEnabled =
                    !(!bufferingData || enabledData?.value == true || adapter.isEmpty)
            }
        }
        return Unit
    }
}
