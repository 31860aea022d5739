package com.seldezo.ui

import android.content.Context

/** Short toasts for pages shown in the app's web views. */
object ToastUtil {

    @JvmStatic
    fun show(context: Context, text: CharSequence?) = ToastHelper.show(context, text, null, false)
}
