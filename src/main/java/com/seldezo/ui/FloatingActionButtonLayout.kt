/*
 * Zeroes the layout's padding whenever the view is not taller than its own top plus bottom
 * padding, and restores it once it is. Constructors copy the current padding and setPadding keeps
 * that copy current. Each size change posts updatePadding with the new height, and paddingApplied
 * records whether the copy or zero padding is in effect.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet

class FloatingActionButtonLayout : LinearLayoutEx {

  constructor(context: Context) : super(context) {
    capturePadding()
  }

  private var paddingCaptured = false
  private var basePaddingLeft = 0
  private var basePaddingRight = 0
  private var basePaddingTop = 0
  private var basePaddingBottom = 0
  private var paddingApplied = true

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Runs later on the UI thread, not inside the size-change callback.
    post { updatePadding(h) }
  }

  override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
    basePaddingLeft = left
    basePaddingTop = top
    basePaddingRight = right
    basePaddingBottom = bottom
    // While the padding is zeroed, new values are only stored and take effect when updatePadding
    // next restores them.
    if (!paddingCaptured || paddingApplied) {
      super.setPadding(left, top, right, bottom)
    }
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    capturePadding()
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    capturePadding()
  }

  fun updatePadding(h: Int) {
    // Keep the padding only while the view is taller than the vertical padding.
    val paddingHeight = basePaddingTop + basePaddingBottom
    // The height must be strictly greater: with top 16 and bottom 16, a height of 32 zeroes the
    // padding and 40 restores it.
    val showFloatingButton = paddingHeight < h
    if (showFloatingButton && !paddingApplied) {
      paddingApplied = true
      super.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom)
    } else if (paddingApplied && !showFloatingButton) {
      paddingApplied = false
      super.setPadding(0, 0, 0, 0)
    }
  }

  private fun capturePadding() {
    paddingCaptured = true
    basePaddingLeft = paddingLeft
    basePaddingTop = paddingTop
    basePaddingRight = paddingRight
    basePaddingBottom = paddingBottom
  }

  companion object {
    /** The deferred padding update for the given height. */
    @JvmStatic
    fun redraw(layout: FloatingActionButtonLayout, height: Int) = layout.updatePadding(height)
  }
}
