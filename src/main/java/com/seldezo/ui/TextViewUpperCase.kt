/*
 * Upper-cases every character of the text passed to setText before the view stores it, so any
 * spans in the given CharSequence are lost.
 */
package com.seldezo.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

open class TextViewUpperCase : AppCompatTextView {
	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

	/**
	 * Each char is mapped on its own with Character.toUpperCase, so the length never changes. Null
	 * is passed through as null.
	 */
	override fun setText(text: CharSequence?, type: TextView.BufferType) {
	  val upper = if (text == null) {
		  null
	  } else {
		  val chars = CharArray(text.length)
		  for (i in 0 until text.length) {
			  chars[i] = Character.toUpperCase(text[i])
		  }
		  String(chars)
	  }
	  super.setText(upper, type)
	}
}
