package app.ui

import app.dispatch2.ConfigEntry

/**
 * soundEntry may be null but soundFile may not; manageAudio defaults false, checkOutgoingMessage
 * true.
 */
data class Alert(val soundEntry: ConfigEntry<*>?, val vibrate: Boolean, val soundFile: ConfigEntry<*>, val vibrateStyle: NoteLength, val manageAudio: Boolean = false, val checkOutgoingMessage: Boolean = true)
