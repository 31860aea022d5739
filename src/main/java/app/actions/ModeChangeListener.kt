/*
 * Re-checks the owning monitor's call state whenever the audio mode changes.
 */
package app.actions

import android.media.AudioManager

internal class ModeChangeListener(owner: PhoneCallMonitor) : AudioManager.OnModeChangedListener {
	val owner: PhoneCallMonitor

	init {
		this.owner = owner
	}

	override fun onModeChanged(mode: Int) {
		owner.updateCallState()
	}
}
