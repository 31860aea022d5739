package com.seldezo.ui

import android.view.View

/**
 * The look of a freshly inflated contact view: its name, description and info texts get the row
 * text style (see ContactRowBinder.configureNameViews).
 */
object UiTheme {
    @JvmStatic
    fun apply(view: View?) = ContactRowBinder.configureNameViews(view)
}
