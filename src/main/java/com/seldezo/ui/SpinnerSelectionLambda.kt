package com.seldezo.ui

import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Spinner observers of [AdvancedViewModelActivity]. Kinds 0 and 3 observe the selected value and
 * select its row. Kind 1 observes the enabled flag and kind 2 the focused flag, with [other] the
 * opposite flag; the spinner is enabled while the enabled flag is set and the focused one is
 * cleared.
 */
class SpinnerSelectionLambda private constructor(
    @JvmField val spinner: Spinner,
    @JvmField val adapter: SpinnerAdapter,
    @JvmField val value: MutableLiveData<String>?,
    @JvmField val other: LiveData<Boolean>?,
    @JvmField val kind: Int
) : Observer<Any?> {

    constructor(spinner: Spinner, adapter: SpinnerAdapter, value: MutableLiveData<String>, kind: Int) :
        this(spinner, adapter, value, null, kind)

    constructor(spinner: Spinner, other: LiveData<Boolean>?, adapter: SpinnerAdapter, kind: Int) :
        this(spinner, adapter, null, other, kind)

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> SpinnerEnabledLambda.apply(spinner, adapter, value == true && other?.value == false)
            2 -> SpinnerEnabledLambda.apply(spinner, adapter, other?.value == true && value == false)
            else -> SpinnerEnabledLambda.select(spinner, adapter, value)
        }
    }
}
