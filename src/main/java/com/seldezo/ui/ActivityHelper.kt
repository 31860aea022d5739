package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Helpers that onboarding fragments use on their host activity.
 */
object ActivityHelper {
    /**
     * Shows the soft keyboard for the fragment's focused view, or for its root view when nothing
     * has focus yet.
     */
    @JvmStatic
    fun showKeyboard(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val target: View = activity.currentFocus ?: fragment.view ?: return
        target.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Redraws the activity after a change that its current views do not show, such as a new
     * theme or language: the activity is recreated. A null or finishing activity is left alone.
     */
    @JvmStatic
    fun refresh(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        activity.recreate()
    }
}
