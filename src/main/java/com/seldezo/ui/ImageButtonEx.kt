/*
 * Image button that draws its drawable at one alpha while enabled and another while disabled, both
 * clamped to 0..255 and set from styled attributes or the setters. onDraw sets the drawable's
 * alpha only around the superclass draw, then resets it to 255. suppressInvalidate makes all three
 * invalidate overloads do nothing during those changes, so changing the alpha does not schedule
 * another draw.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.ui.AppServices
import app.ui.AttrIds
import com.google.android.material.sidesheet.a_2

open class ImageButtonEx : AppCompatImageButton {

  private var normalAlpha: Int = 255
  /**
   * Stays 128 when no AttributeSet is given; when attributes are read, a missing value yields
   * 0xFF.
   */
  private var disabledAlpha: Int = 128
  private var suppressInvalidate: Boolean = false

  constructor(context: Context) : super(context)
  constructor(context: Context, set: AttributeSet?) : super(context, set) {
    initAttributes(context, set, 0)
  }

  constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
    initAttributes(context, set, defStyle)
  }

  @Suppress("MemberVisibilityCanBePrivate")
  var applyDisabledAlpha: Boolean = true
    set(value) {
      if (field != value) {
        field = value
        invalidate()
      }
    }

  /**
   * Requires clickable as well as enabled; only the alpha setters use this, while onDraw checks
   * isEnabled alone.
   */
  private val enabled: Boolean
    get() {
      return isEnabled && isClickable
    }

  private fun initAttributes(context: Context, set: AttributeSet?, defStyle: Int) {
    if (set == null) {
      return
    }

    try {
      @Suppress("WrongConstant")
      val a = context.obtainStyledAttributes(set, AttrIds.ImageViewEx, defStyle, 0)
      normalAlpha = a.getInteger(AttrIds.ImageViewEx_imageViewExNormalAlpha, 0xFF)
      if (normalAlpha < 0) {
        normalAlpha = 0
      } else if (normalAlpha > 0xFF) {
        normalAlpha = 0xFF
      }
      disabledAlpha = a.getInteger(AttrIds.ImageViewEx_imageViewExDisabledAlpha, 0xFF)
      if (disabledAlpha < 0) {
        disabledAlpha = 0
      } else if (disabledAlpha > 0xFF) {
        disabledAlpha = 0xFF
      }
      a.recycle()
    } catch (t: Throwable) {
      AppServices.logger.logError("Can't init ImageButtonEx", t)
    }
  }

  override fun invalidate() {
    if (!suppressInvalidate) {
      super.invalidate()
    }
  }

  override fun onDraw(canvas: Canvas) {
    var alpha = normalAlpha
    val drawable = drawable
    if (drawable != null) {
      // Example: a disabled button with disabledAlpha 128 draws at 128; an enabled one with
      // normalAlpha 255 leaves the drawable untouched.
      if (!isEnabled && applyDisabledAlpha) {
        alpha = disabledAlpha
      }
      if (alpha != 0xFF) {
        suppressInvalidate = true
        drawable.alpha = alpha
        suppressInvalidate = false
      }
    }
    super.onDraw(canvas)
    // Resets to fully opaque, not to any earlier alpha, so the drawable always leaves onDraw at
    // 255.
    if (drawable != null && alpha != 0xFF) {
      suppressInvalidate = true
      drawable.alpha = 0xFF
      suppressInvalidate = false
    }
  }

  override fun setClickable(value: Boolean) {
    super.setClickable(value)
    refreshDrawableState()
  }

  override fun setEnabled(value: Boolean) {
    super.setEnabled(value)
    refreshDrawableState()
  }

  override fun setImageAlpha(alpha: Int) {
    var a = alpha
    if (a < 0) {
      a = 0
    } else if (a > 255) {
      a = 255
    }
    var changed = false
    if (visibility == View.VISIBLE) {
      val e = enabled
      // Redraws only if the view is visible and the new value differs from the alpha for its
      // current state; both alphas are replaced either way.
      if (e && a != normalAlpha || !e && a != disabledAlpha) {
        changed = true
      }
    }
    normalAlpha = a
    disabledAlpha = a
    if (changed) {
      invalidate()
    }
  }

  override fun setImageDrawable(drawable: Drawable?) {
    if (a_2.E(drawable)) {
      a_2.K(this)
    }
    super.setImageDrawable(drawable)
  }

  fun setNormalImageAlpha(alpha: Int) {
    var a = alpha
    if (a < 0) {
      a = 0
    } else if (a > 255) {
      a = 255
    }
    var changed = false
    if (a != normalAlpha && enabled && visibility == View.VISIBLE) {
      changed = true
    }
    normalAlpha = a
    if (changed) {
      invalidate()
    }
  }

  override fun setPressed(pressed: Boolean) {
    // Releasing the press always passes through; a press is ignored on a view that is neither
    // focusable nor clickable.
    if (!pressed || isFocusable || isClickable) {
      super.setPressed(pressed)
    }
  }

  // region Invalidation is suppressed while onDraw changes the drawable alpha.

  override fun invalidate(l: Int, t: Int, r: Int, b: Int) {
    if (!suppressInvalidate) {
      super.invalidate(l, t, r, b)
    }
  }

  override fun invalidate(dirty: Rect?) {
    if (!suppressInvalidate) {
      super.invalidate(dirty)
    }
  }

  // endregion
}
