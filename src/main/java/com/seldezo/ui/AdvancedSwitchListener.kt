package com.seldezo.ui

import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * With no valueSource, every toggle is stored.
 */
class AdvancedSwitchListener(private val valueSource: LiveData<Boolean>?, private val valueHolder: MutableLiveData<Boolean>, private val onChange: ((Boolean) -> Unit)?) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The stored value is only updated while the source does not hold it at true
        if (valueSource?.getValue() != true) {
            valueHolder.setValue(isChecked)
        }
        // onChange runs on every toggle, even when the stored value was left unchanged.
        onChange?.invoke(isChecked)
    }
}
