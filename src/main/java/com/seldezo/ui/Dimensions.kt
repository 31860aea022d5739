package com.seldezo.ui

/**
 * Dimension resources of the application, in whole pixels.
 */
object Dimensions {
    @JvmStatic
    fun pixels(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)
}

/** The dimension resource with this id, in whole pixels (see [Dimensions.pixels]). */
fun Int.pixels(): Int = Dimensions.pixels(this)
