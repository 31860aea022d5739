package com.seldezo.ui

import android.widget.Toast
import app.ui.AppServices

/** App-wide access for screens that have no activity helpers at hand. */
object SeldezoBase {

    @JvmStatic
    fun getInstance(): SeldezoBase = this

    /** Shows the text as a short toast; empty text shows nothing. */
    fun showToast(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(AppServices.appContext, text, Toast.LENGTH_SHORT).show()
    }
}
