/*
 * Callback that rebuilds a check box label each time a new string arrives. It combines that string
 * with the current values of the text and flag live data through
 * AdvancedViewModelActivity.formatCheckBoxText. For kind 0 the incoming value is passed after the
 * text value, and for any other kind it is passed before it.
 */
package com.seldezo.ui

import android.widget.CompoundButton
import androidx.lifecycle.LiveData

class CheckBoxTextUpdater(
    @JvmField val checkBox: CompoundButton,
    activity: AdvancedViewModelActivity,
    @JvmField val textData: LiveData<*>?,
    @JvmField val flagData: LiveData<*>?,
    @JvmField val kind: Int
) : Function1<String?, Unit> {

    override fun invoke(value: String?) {
        val flag = flagData
        val text = textData
        val view = checkBox

        when (kind) {
            0 -> {
                // Kind 0 needs textData to be non-null, because the !! throws otherwise; a null
                // flagData gives a null checked state.
                val isChecked = flag?.getValue() as Boolean?
                view.setText(
                    AdvancedViewModelActivity.formatCheckBoxText(
                        view,
                        text!!.getValue() as CharSequence?,
                        value,
                        isChecked
                    )
                )
            }

            else -> {
                val isChecked = flag?.getValue() as Boolean?
                view.setText(
                    AdvancedViewModelActivity.formatCheckBoxText(
                        view,
                        value,
                        text?.getValue() as String?,
                        isChecked
                    )
                )
            }
        }
    }
}
