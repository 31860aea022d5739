package com.seldezo.ui

import android.content.Context
import android.content.res.Configuration

object DisplayHelper {
    /**
     * True when the context's configuration is landscape. A null context falls back to the last
     * configuration the application saw.
     */
    @JvmStatic
    fun isLandscape(context: Context?): Boolean {
        val configuration = context?.resources?.configuration ?: return SeldezoBaseApplication.isLandscape()
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * The display density of the context: 1 at 160 dpi, 2 at 320 dpi.
     */
    @JvmStatic
    fun getDensity(context: Context): Float = context.resources.displayMetrics.density
}
