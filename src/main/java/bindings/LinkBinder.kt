package bindings

import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * Makes a text view open the observed link: a click passes the view and the latest link to
 * [onClick]. A null or empty link leaves the view without a click listener.
 */
class LinkBinder(
    private val kind: Int,
    private val view: TextView,
    private val onClick: (TextView, String) -> Unit
) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value.isNullOrEmpty()) {
            view.setOnClickListener(null)
            view.isClickable = false
        } else {
            view.setOnClickListener { onClick(view, value) }
        }
    }
}
