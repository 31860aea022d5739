package com.seldezo.ui

import android.content.Context

object Layouts {
    /**
     * Whether rows are laid out for landscape, from the context's current configuration.
     */
    @JvmStatic
    fun isLandscape(context: Context?): Boolean = DisplayHelper.isLandscape(context)
}
