/*
 * Image view that reads a drawable resource id from the srcSvg styled attribute and loads it into
 * itself when attached to a window. attached tracks window attachment, and each attach with a
 * non-zero svgResId builds the drawable again and sets it.
 */
package com.seldezo.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.AttrIds
import com.google.android.material.sidesheet.a_2

class ImageViewSvg : AppCompatImageView {

  var svgResId = 0
  var attached: Boolean = false

  constructor(context: Context) : super(context) {
    loadAttributes(context, null, 0)
  }

  private fun loadAttributes(context: Context?, attrs: AttributeSet?, defStyle: Int) {
    if (context == null) {
      return
    }
    val a = context.obtainStyledAttributes(attrs, AttrIds.ImageViewSvg, defStyle, 0) ?: return
    // Zero when the attribute is absent, which leaves the view without an image from this source.
    svgResId = a.getResourceId(AttrIds.ImageViewSvg_srcSvg, 0)
    a.recycle()

    if (svgResId != 0 && attached) {
      val d: Drawable? = a_2.p(svgResId, null, 0, 0, false)
      a_2.K(this)
      setImageDrawable(d)
    }
  }

  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
    // Assigning svgResId while attached has no effect until the next attach.
    if (svgResId != 0) {
      val d: Drawable? = a_2.p(svgResId, null, 0, 0, false)
      a_2.K(this)
      setImageDrawable(d)
    }
  }

  public override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    loadAttributes(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    loadAttributes(context, attrs, defStyleAttr)
  }
}
