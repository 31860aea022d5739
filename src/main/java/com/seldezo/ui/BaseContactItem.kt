package com.seldezo.ui

import android.view.View
import android.widget.ImageView

/**
 * Resets shared by contact rows when a recycled view is bound to a row that does not use it.
 */
object BaseContactItem {
    /** Clears the image and hides the view, so no earlier contact's picture shows. */
    @JvmStatic
    fun resetImageView(imageView: View) {
        if (imageView is ImageView) {
            imageView.setImageDrawable(null)
        }
        imageView.contentDescription = null
        imageView.visibility = View.GONE
    }

    /** Hides the view and drops its click handler and tag. */
    @JvmStatic
    fun resetView(view: View) {
        view.setOnClickListener(null)
        view.tag = null
        view.isClickable = false
        view.isFocusable = false
        view.visibility = View.GONE
    }
}
