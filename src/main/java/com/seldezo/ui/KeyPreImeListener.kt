package com.seldezo.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Posted shortly after a dialog with a text field is shown: the field takes the focus and the
 * keyboard opens for it. The kind names the dialog (3 is the channel password).
 */
class KeyPreImeListener(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (!view.requestFocus()) {
            return
        }
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
