package com.seldezo.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * An AlertDialogHelper driven in builder form: create the dialog first, then set its buttons.
 */
abstract class DialogBuilder(cancelable: Boolean, modal: Boolean) : AlertDialogHelper(cancelable, modal) {

    /**
     * Creates the dialog with the given title and content view; it is returned but not shown.
     */
    fun create(context: Context, title: CharSequence?, view: View?, fixTransparency: Boolean): AlertDialog =
        createDialog(context as Activity, title, view, fixTransparency)

    fun setNegativeButton(caption: String, hardKey: String?, listener: android.content.DialogInterface.OnClickListener?) =
        addNegativeButton(caption, hardKey, listener)

    fun setPositiveButton(caption: String, listener: android.content.DialogInterface.OnClickListener?) =
        addPositiveButton(caption, listener)
}
