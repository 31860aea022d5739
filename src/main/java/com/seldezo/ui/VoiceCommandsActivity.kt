package com.seldezo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.sidesheet.a_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.resources.Layouts
import app.resources.ViewIds

class VoiceCommandsActivity : InvisibleActivity() {
	val viewModel by viewModels<VoiceCommandsViewModel>()

	/** The dialog's content, inflated in onCreate; the states of the view model are drawn into it. */
	var dialogContent: ViewGroup? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val contentView = LayoutInflater.from(this).inflate(Layouts.dialog_voice_command, null, false) as ViewGroup
		dialogContent = contentView
		val leftLevel = contentView.findViewById<SeekBar>(ViewIds.listening_signal_level_left)!!
		// Both bars serve as level meters only, so the user cannot drag them.
		leftLevel.isEnabled = false
		val rightLevel = contentView.findViewById<SeekBar>(ViewIds.listening_signal_level_right)!!
		rightLevel.isEnabled = false
		// Each flow is collected in its own coroutine in lifecycleScope, so collection stops when
		// the activity is destroyed.
		lifecycleScope.launch { viewModel.seldezoState.collect { state -> refresh(this@VoiceCommandsActivity, contentView, state) } }
		lifecycleScope.launch { viewModel.voiceCommandSettings.collect { state -> refresh(this@VoiceCommandsActivity, contentView, state) } }
		lifecycleScope.launch { viewModel.commandResult.collect { result -> refresh(this@VoiceCommandsActivity, contentView, result) } }
		lifecycleScope.launch {
			viewModel.audioInputMaxGain
				.combine(viewModel.audioInputLevel) { maxGain, level -> level.takeIf { it in 0 .. maxGain } }
				.collect { level -> updateSeekBars(leftLevel, rightLevel, level) }
		}
		a_2.V(contentView.findViewById<ImageView>(ViewIds.listening_icon), "ic_voice_commands")
		contentView.findViewById<Button>(ViewIds.assets_download_button).setOnClickListener {
			lifecycleScope.launch {
				viewModel.downloadSTTAssets(this@VoiceCommandsActivity)
			}
		}
		contentView.findViewById<Button>(ViewIds.voice_command_error_retry).setOnClickListener {
			lifecycleScope.launch {
				viewModel.onRetryTFLiteInitClicked()
			}
		}
		val logo1 = contentView.findViewById<ImageView>(ViewIds.logo1)!!
		val logo2 = contentView.findViewById<ImageView>(ViewIds.logo2)!!
		logo1.setImageDrawable(a_2.o("logo_gradient"))
		contentView.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
			val imageSize = 20 + 50 * (right - left) / 255
			// Only a new size is laid out again: each request lays the content out anew, which calls
			// this listener again.
			if (logo1.layoutParams.width != imageSize) {
				logo1.layoutParams.width = imageSize
				logo2.layoutParams.width = imageSize
				logo1.requestLayout()
				logo2.requestLayout()
			}
		}
		lifecycleScope.launch {
			hideOnVpnDisconnected(contentView)
		}
		// The content is shown in the screen's bottom sheet (the activity itself draws nothing).
		@Suppress("UNCHECKED_CAST")
		lifecycleScope.launch(block = VoiceCommandsSheetCoroutine(this, contentView, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)

		lifecycleScope.launch {
			viewModel.sttError.collect {
				SeldezoBase.getInstance().showToast(it)
			}
		}
	}

	/** Redraws the dialog from one state of the view model: its labels, its command result or its end. */
	suspend fun applyState(state: Any?) {
		val contentView = dialogContent ?: return
		when (state) {
			is TextLabels -> refresh(this, contentView, state)
			is app.core2.CommandResult -> refresh(this, contentView, state)
			is Boolean -> refresh(this, contentView, state)
		}
	}
}
