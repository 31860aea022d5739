package com.seldezo.ui

import android.view.View
import android.view.ViewGroup

/**
 * Places the QR code view of the code display screen in the rectangle computed for the current
 * size, then shows it again (kind 0). The view was hidden while the rectangle changed.
 */
class CodeLayoutRunnable(val activity: QRCodeDisplayActivity, val kind: Int) : Runnable {
    override fun run() {
        val view = activity.codeView
        val rect = activity.codeRect
        val params = view.layoutParams
        params.width = rect.width()
        params.height = rect.height()
        if (params is ViewGroup.MarginLayoutParams) {
            params.leftMargin = rect.left
            params.topMargin = rect.top
        }
        view.layoutParams = params
        view.visibility = View.VISIBLE
    }
}
