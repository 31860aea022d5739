/*
 * An ACTION_UP key event carrying a source label that toString puts before the usual text.
 */
package com.seldezo.platform.input

import android.view.KeyEvent

class SeldezoSimulatedKeyEvent(keyCode: Int, @JvmField val source: String) :
	KeyEvent(KeyEvent.ACTION_UP, keyCode) {
	override fun toString(): String {
		val keyEventString = super.toString()
		return "Simulated key press from $source $keyEventString"
	}
}
