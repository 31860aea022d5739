/*
 * Contract for showing a FrameLayout with or without a ClipDrawable, swapping that drawable, and
 * resetting.
 */
package com.seldezo.ui

import android.graphics.drawable.ClipDrawable
import android.widget.FrameLayout

interface ClipFrameController {

    fun showFrame(frame: FrameLayout)
    fun showFrameWithDrawable(frame: FrameLayout, drawable: ClipDrawable)
    fun setDrawable(drawable: ClipDrawable)
    fun reset()
}
