/*
 * scrollToBottom keeps the current horizontal offset and sets the vertical scroll position to the
 * view's full vertical scroll range.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class WebViewEx : WebView {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

	fun scrollToBottom() {
		val x = scrollX
		val y = computeVerticalScrollRange()
		scrollTo(x, y)
	}
}
