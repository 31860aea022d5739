package com.seldezo.ui

import android.widget.TextView

/**
 * The text style of list rows, applied once to a freshly inflated text view as
 * ContactRowBinder.configureTextView applies it: no font padding, plain line spacing and, for a
 * single-line view, an ellipsis at the end.
 */
object TextStyles {
    @JvmStatic
    fun apply(view: TextView?, singleLine: Boolean) {
        if (view != null) {
            ContactRowBinder.configureTextView(view, view.id, singleLine)
        }
    }
}
