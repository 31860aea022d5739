package binders

import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * Shows each observed value as the text of a view; null clears it.
 */
class TextViewBinder(private val view: TextView, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        view.text = value as CharSequence?
    }
}
