package com.seldezo.ui

import android.widget.TextView
import androidx.lifecycle.Observer

/** Shows each emitted text in the text view. */
class TextViewBinder(@JvmField val textView: TextView, @JvmField val kind: Int) : Observer<CharSequence?> {

    override fun onChanged(value: CharSequence?) {
        textView.text = value
    }
}
