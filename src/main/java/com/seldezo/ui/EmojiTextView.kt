package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view for emoji text that clears its text and accessibility delegate when it is
 * detached from the window.
 */
open class EmojiTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Final, so subclasses cannot skip clearing the text and delegate on detach.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        text = null
        accessibilityDelegate = null
    }
}
