package com.seldezo.ui

object DimensionHelper {
    /**
     * The dimension resource in whole pixels, or 0 when it cannot be read.
     */
    @JvmStatic
    fun getPixelSize(resourceId: Int): Int = ViewUtils.getAppDimensionPixels(resourceId)
}
