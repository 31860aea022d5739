package com.seldezo.ui

import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * Text view observers of [AdvancedViewModelActivity]. Kind 0 observes the locked flag of a
 * setting: a locked setting cannot be changed, so its view stops taking clicks and focus.
 */
class TextViewLambda(@JvmField val textView: TextView, @JvmField val kind: Int) : Observer<Boolean?> {

    override fun onChanged(value: Boolean?) {
        val locked = value == true
        textView.isClickable = !locked
        textView.isFocusable = !locked
    }
}
