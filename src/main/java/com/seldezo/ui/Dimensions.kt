package com.seldezo.ui

/**
 * Dimension resources of the application, in whole pixels.
 */
object Dimensions {
    @JvmStatic
    fun pixels(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)
}
