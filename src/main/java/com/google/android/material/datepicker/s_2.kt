package com.google.android.material.datepicker

import android.view.View
import com.seldezo.ui.BaseBottomSheetDialog

/**
 * Click listener; [kind] picks what the click does. Kind 5 (owner a BaseBottomSheetDialog, on the
 * area outside its sheet): a cancelable dialog that is showing is cancelled when a touch outside
 * closes it, as set by setCanceledOnTouchOutside or, until that is called, by the theme's
 * windowCloseOnTouchOutside.
 */
class s_2(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                val dialog = owner as BaseBottomSheetDialog
                if (dialog.cancelable && dialog.isShowing && closesOnTouchOutside(dialog)) {
                    dialog.cancel()
                }
            }
            else -> {}
        }
    }

    private fun closesOnTouchOutside(dialog: BaseBottomSheetDialog): Boolean {
        if (!dialog.canceledOnTouchOutsideSet) {
            val attributes = dialog.context.obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
            dialog.canceledOnTouchOutside = attributes.getBoolean(0, true)
            attributes.recycle()
            dialog.canceledOnTouchOutsideSet = true
        }
        return dialog.canceledOnTouchOutside
    }
}
