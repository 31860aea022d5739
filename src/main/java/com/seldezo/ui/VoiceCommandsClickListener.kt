/*
 * Action 0 calls voiceCommands.init(true), and any other action calls start().
 */
package com.seldezo.ui

import android.view.View

internal class VoiceCommandsClickListener(val activity: VoiceCommandsActivity, val action: Int) : View.OnClickListener {
	override fun onClick(v: View) {
		when(action) {
			0 -> activity.viewModel.voiceCommands.init(true)
			else -> activity.viewModel.voiceCommands.start()
		}
	}
}
