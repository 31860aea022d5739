package com.seldezo.ui

import android.content.DialogInterface

/**
 * The plain [DialogBuilder]: a dialog with a title, an optional view or message and up to two
 * buttons. kind tells the dialogs built this way apart.
 */
class SimpleDialogBuilder(cancelable: Boolean, modal: Boolean, @JvmField val kind: Int) : DialogBuilder(cancelable, modal) {

    /** A dialog with a single button, which takes the positive place. */
    fun setButton(caption: String, listener: DialogInterface.OnClickListener?) = addPositiveButton(caption, listener)
}
