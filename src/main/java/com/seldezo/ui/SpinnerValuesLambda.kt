package com.seldezo.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.functions.Callback1

/**
 * Observes the spinner's item list: the adapter gets the new items, the row of the current value
 * is selected, the enabled state is recomputed, and from then on a row that the user picks is
 * stored in [value] and handed to [onItemSelected].
 */
class SpinnerValuesLambda(
    @JvmField val spinner: Spinner,
    @JvmField val adapter: SpinnerAdapter,
    @JvmField val isFocused: LiveData<Boolean>?,
    @JvmField val isEnabled: LiveData<Boolean>?,
    @JvmField val value: MutableLiveData<String>,
    @JvmField val onItemSelected: Callback1
) : Observer<List<String>?> {

    override fun onChanged(values: List<String>?) {
        spinner.onItemSelectedListener = null
        @Suppress("UNCHECKED_CAST")
        (adapter as? ArrayAdapter<String>)?.let {
            it.clear()
            if (values != null) it.addAll(values)
            it.notifyDataSetChanged()
        }
        SpinnerEnabledLambda.select(spinner, adapter, value.value)
        SpinnerEnabledLambda.apply(spinner, adapter, isEnabled?.value == true && isFocused?.value == false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = adapter.getItem(position) as? String ?: return
                if (item != value.value) {
                    value.value = item
                    onItemSelected.invoke(item)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
