/*
 * Shows a toast from the application context and skips null or empty text; with an icon, a plain
 * text view with the icon at its start replaces the toast's own view.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast

/** Shows a toast; an icon, where given, stands before the text. */
object ToastHelper {

    @JvmStatic
    fun show(context: Context, text: CharSequence?, icon: Drawable?, long: Boolean) {
        if (text.isNullOrEmpty()) return
        val toast = Toast.makeText(context.applicationContext, text, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        if (icon != null) {
            // The icon view is built from the caller's context, so it takes that context's theme.
            val view = android.widget.TextView(context).apply {
                this.text = text
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            }
            @Suppress("DEPRECATION")
            toast.view = view
        }
        toast.show()
    }
}
