package com.seldezo.ui

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Binding adapters of the shift and profile layouts. While the view model connects, its controls
 * are disabled and its progress button shows progress (its activated state); visibility flags show
 * or remove views.
 */
object ViewBindingAdapters {

    @JvmStatic fun setBusy(view: View, busy: Boolean) { view.isEnabled = !busy }
    @JvmStatic fun setInactive(view: View, busy: Boolean) = setBusy(view, busy)
    @JvmStatic fun setConnecting(view: View, busy: Boolean) = setBusy(view, busy)

    @JvmStatic fun setShowProgress(view: View, busy: Boolean) { view.isActivated = busy }
    @JvmStatic fun setSpinnerBusy(view: View, busy: Boolean) = setShowProgress(view, busy)
    @JvmStatic fun setProgressVisible(view: View, busy: Boolean) = setShowProgress(view, busy)
    @JvmStatic fun setBusyState(view: View, busy: Boolean) = setShowProgress(view, busy)

    @JvmStatic fun setVisible(view: View, visible: Boolean) { view.visibility = if (visible) View.VISIBLE else View.GONE }
    @JvmStatic fun setVisibleIf(view: View, visible: Boolean) = setVisible(view, visible)
    @JvmStatic fun setErrorVisible(view: View, visible: Boolean) = setVisible(view, visible)

    /** A one-line field whose keyboard action is "done". */
    @JvmStatic
    fun setupEditText(editText: EditText) {
        editText.setSingleLine()
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    @JvmStatic fun prepareEditText(editText: EditText) = setupEditText(editText)
    @JvmStatic fun setupInput(editText: EditText) = setupEditText(editText)
}
