/*
 * Message editor: both constructors set vertical centring, text mode, multi-line auto-correcting
 * input with sentence capitals, and a Done action. While a send listener is set, the call key
 * sends: key down is consumed and key up calls onSend. The listener is cleared on detach.
 */
package com.seldezo.ui

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import app.ui.AppServices

open class TextingEditText : EmojiEditText {
	interface SendListener {
		fun onSend(editor: TextingEditText)
	}

	private var sendListener: SendListener? = null

	constructor(context: Context) : super(context) {
		gravity = Gravity.CENTER_VERTICAL
		setMode(MessageType.TEXT)
		inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
				InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or
				InputType.TYPE_TEXT_FLAG_MULTI_LINE
		imeOptions = EditorInfo.IME_ACTION_DONE
	}

	constructor(context: Context, set: AttributeSet?) : super(context, set) {
		gravity = Gravity.CENTER_VERTICAL
		setMode(MessageType.TEXT)
		inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
				InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or
				InputType.TYPE_TEXT_FLAG_MULTI_LINE
		imeOptions = EditorInfo.IME_ACTION_DONE
	}

  final override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// After detaching, the view no longer refers to the listener, and the call key falls back
		// to the default handling.
		setSendListener(null)
	}

	final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		// Key down is consumed only while a listener is set, so that the matching key up sends.
		// Without a listener the key goes to super.
		if (keyCode == KeyEvent.KEYCODE_CALL && sendListener != null) {
			return true
		}
		return super.onKeyDown(keyCode, event)
	}

	final override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
		if (keyCode == KeyEvent.KEYCODE_CALL) {
			val l = sendListener
			if (l != null) {
				l.onSend(this)
				return true
			}
		}
		return super.onKeyUp(keyCode, event)
	}

	open fun setMode(mode: MessageType?) {
		val maxLength = if (mode == MessageType.ALERT) {
			// The ALERT limit reserves the localised "text_message_upgrade" string's length plus
			// one. Example: a 20-character string leaves 140 - 21 = 119 characters. All other
			// modes get 4096.
			140 - (AppServices.languageManager.getString("text_message_upgrade").length + 1)
		} else {
			4096
		}
		// Replaces all existing input filters with this single length filter.
		filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
	}

	open fun setSendListener(listener: SendListener?) {
		sendListener = listener
	}
}
