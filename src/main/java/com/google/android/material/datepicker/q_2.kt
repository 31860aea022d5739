package com.google.android.material.datepicker

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.seldezo.ui.BaseBottomSheetDialog

/**
 * Accessibility delegate; [kind] picks the view. Kind 3 (owner a BaseBottomSheetDialog, on its
 * sheet): while the dialog is cancelable the sheet offers the dismiss action, which cancels it.
 */
class q_2(private val owner: Any, private val kind: Int) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (kind == 3) {
            val dialog = owner as BaseBottomSheetDialog
            if (dialog.cancelable) {
                info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                info.isDismissable = true
            } else {
                info.isDismissable = false
            }
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (kind == 3 && action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            val dialog = owner as BaseBottomSheetDialog
            if (dialog.cancelable) {
                dialog.cancel()
                return true
            }
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
