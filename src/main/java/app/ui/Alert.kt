/*
 * Immutable alert settings: sound entries, a vibration flag and style, and two defaulted flags.
 */
package app.ui

import app.dispatch2.ConfigEntry

data class Alert(@JvmField val soundEntry: ConfigEntry<Boolean>?, @JvmField val vibrate: Boolean, @JvmField val soundFile: ConfigEntry<String>, @JvmField val vibrateStyle: NoteLength, val manageAudio: Boolean = false, val checkOutgoingMessage: Boolean = true)
