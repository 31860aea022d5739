/*
 * Adds no behaviour of its own: each of the three constructors passes its context, attributes and
 * default style straight to SwitchMaterial.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

class SwitchEx : SwitchMaterial {
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
