/*
 * A callback that updates a Spinner whenever an observed value changes. The listener id chosen at
 * construction decides the effect: id 1 or 2 toggles whether the spinner is enabled, using the new
 * value, the live data and the adapter's contents. Any other id moves the selection to the
 * position stored in the live data.
 */
package com.seldezo.ui

import android.widget.Spinner
import androidx.lifecycle.MutableLiveData
import app.ui.viewmodels.SpinnerItemAdapter

/**
 * A class that is responsible to update the Spinner
 * */
class SpinnerUpdater(
    private val spinner: Spinner,
    private val adapter: SpinnerItemAdapter,
    private val liveData: MutableLiveData<*>?,
    private val listenerId: Int
) : (Any?) -> Unit {

    constructor(
        spinner: Spinner,
        liveData: MutableLiveData<*>?,
        adapter: SpinnerItemAdapter,
        listenerId: Int
    ) : this(spinner, adapter, liveData, listenerId)

    override fun invoke(obj: Any?) {
        val spinner = spinner
        when (listenerId) {
            SPINNER_MANDATORY_ENABLED -> {
                // Enabled only when the new value is false, the live data is not false (null
                // counts as allowed) and the adapter has items; for example, false with null live
                // data and three items gives enabled.
                spinner.isEnabled = !(obj as Boolean) && liveData?.value != false && !adapter.isEmpty
            }
            SPINNER_PREVIEW_MODE_ENABLED -> {
                // Enabled only when the new value is true, the live data is not true (null counts
                // as allowed) and the adapter has items.
                spinner.isEnabled = obj as Boolean && liveData?.value != true && !adapter.isEmpty
            }
            else -> {
                // Selects the position stored in the live data
                spinner.setSelection(
                    if (adapter.count > 0)  {
                        liveData?.value as Int? ?: Int.MIN_VALUE
                    } else {
                        // An empty adapter always selects position 0, whatever the live data
                        // holds.
                        0
                    },
                    false
                )
            }
        }
    }

    companion object {
        private const val SPINNER_MANDATORY_ENABLED = 1
        private const val SPINNER_PREVIEW_MODE_ENABLED = 2
    }
}
