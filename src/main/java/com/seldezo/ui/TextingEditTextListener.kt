package com.seldezo.ui

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.TextView

/**
 * Lets the keyboard's done action on a dialog's text field press the dialog's OK button: the
 * button's listener is called as for DialogInterface.BUTTON_POSITIVE.
 */
class TextingEditTextListener(
    private val listener: DialogInterface.OnClickListener,
    private val kind: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, editorAction: Int, event: KeyEvent?): Boolean {
        if (editorAction == 6) { // EditorInfo.IME_ACTION_DONE
            listener.onClick(null, DialogInterface.BUTTON_POSITIVE)
            return true
        }
        return false
    }
}
