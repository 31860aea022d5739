/*
 * Runs when a dialog is shown, with the action chosen by mode. Mode 0 sets a bottom sheet's peek
 * height from the measured height of its root view. Any other mode adds the secure flag to an
 * AlertDialogHelper and then calls its onShown.
 */
package com.seldezo.ui

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogShowListener(
    private val target: Any,
    private val mode: Int
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when(mode){
            0->{
                (target as BaseBottomSheetDialog).apply {
                    if (behavior == null) {
                        // The behavior is created on demand, so the dereference on the next line
                        // does not fail.
                        ensureBottomSheet()
                    }
                    behavior!!.setPeekHeight(binding.root.measuredHeight.coerceAtLeast(BottomSheetBehavior.PEEK_HEIGHT_AUTO))
                }
            }
            else->{
                (target as AlertDialogHelper).apply {
                    addSecureFlag()
                    onShown()
                }
            }
        }
    }
}
