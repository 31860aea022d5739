/*
 * Shows the audio settings screen. It inflates a view binding, passes each widget its LiveData,
 * flow and step values from AudioSettingsViewModel through bind helpers, and sets the two auto
 * volume icons. The view model's config subscription is tied to the foreground: it starts in
 * onResume, where the screen name also goes to analytics, and stops in onPause. Up navigation
 * simply finishes the activity.
 */
package com.seldezo.ui.settings.audio

import app.analytics.AnalyticsSink
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels

import com.google.android.material.sidesheet.a_2
import com.seldezo.databinding.ActivitySettingsAudioBinding
import com.seldezo.ui.AdvancedViewModelActivity

import app.audio.AudioSettingsViewModel
import app.imagecache.StatusColor
import app.resources.Dimens
import app.ui.AppServices
import app.ui.viewmodels.LanguageInfo

class SettingsAudioActivity: AdvancedViewModelActivity() {
    /**
     * Created lazily on first access by the viewModels delegate and kept across configuration
     * changes, so the state bound below survives rotation.
     */
    val viewModel: AudioSettingsViewModel by viewModels()

    /**
     * Set in onCreate before any bind call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySettingsAudioBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist and be the content view before the bind calls below touch its
        // widgets.
        binding = ActivitySettingsAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observed with the activity as lifecycle owner, so the window title follows the view
        // model only while the activity is alive.
        viewModel.audioTitleLive.observe(this) { title = it }

        binding.playbackTitle.bindTitle(viewModel.playbackAmplifierTitleLive, null, viewModel.playbackEnabledLive)
        binding.playbackGainLabel.bindText(viewModel.playbackAmplifierValueLive, null, null, null, viewModel.playbackAgcVisibleLive)
        binding.playbackAgcSwitch.bindSwitch(viewModel.playbackAgcEnabledLive, viewModel.playbackAgcTitleLive, null, viewModel.playbackAgcLive, viewModel.recordAgcLive)
        binding.playbackGainSeekBar.bindSeekBar(viewModel.playbackAmplifierFlow, viewModel.playbackAmplifierUpdates, viewModel.sliderStep, null, viewModel.playbackAgcVisibleLive)

        binding.recordingTitle.bindTitle(viewModel.recordAmplifierLive, null, viewModel.noiseLive)
        binding.recordingGainLabel.bindText(viewModel.smartLive, null, null, null, viewModel.recordAmplifierTitleLive)
        binding.recordingAgcSwitch.bindSwitch(viewModel.recordAgcEnabledLive, viewModel.recordAgcTitleLive, null, viewModel.noiseTitleLive, viewModel.noiseInfoLive)
        binding.recordingGainSeekBar.bindSeekBar(viewModel.recordSettingsLive, viewModel.recordSettingsUpdates, viewModel.recordSliderStep, null, viewModel.recordAmplifierTitleLive)

        binding.smartBluetoothSwitch.bindSwitch(viewModel.legacyBtEnabledLive, viewModel.autoVolumeLive, viewModel.autoVolumeDescLive, viewModel.autoVolumeTitleLive, null)
        binding.legacyBluetoothSpinner.bindSpinner(LanguageInfo(this), viewModel.autoVolumeSettingLive, viewModel.legacyBtTitleLiveValue, viewModel.autoVolumeEnabledLive)
        binding.legacyBluetoothTitle.bindTitle(viewModel.autoVolumeDescriptionLive, null, viewModel.autoVolumeEnabledLive)

        // The section shows where auto volume is offered; its switch holds on/off and its bar the
        // level, and the bar and icons are enabled while it is on.
        binding.autoVolumeSection.bindView(viewModel.autoVolumeVisible, null, null)
        binding.autoVolumeSwitch.bindSwitch(viewModel.settingsLoaded, viewModel.autoVolumeTitleText, viewModel.autoVolumeDescriptionText, null, null)
        binding.autoVolumeSeekBar.bindSeekBar(viewModel.amplifierFlow, null, viewModel.maxDb, null, viewModel.settingsLoaded)

        // One pixel size, read from a dimension resource, is shared by both auto volume icons.
        val iconSize = resources.getDimensionPixelSize(Dimens.options_screen_icon_size)
        binding.autoVolumeLeft.setImageDrawable(a_2.q("ic_volume_off", StatusColor.WHITE, iconSize, 0, true))
        binding.autoVolumeRight.setImageDrawable(a_2.q("ic_volume", StatusColor.WHITE, iconSize, 0, true))
        binding.autoVolumeLeft.bindView(null, viewModel.settingsLoaded, null)
        binding.autoVolumeRight.bindView(null, viewModel.settingsLoaded, null)

        // Visibility is taken from viewModel.firebaseConfig when onCreate runs; nothing in this
        // activity reads it again later.
        binding.noiseSuppressionSwitch.visibility = if (viewModel.firebaseConfig.isNoiseSuppressionHidden()) View.GONE else View.VISIBLE
        binding.noiseSuppressionSwitch.bindSwitch(viewModel.legacyBtLive, viewModel.smartTitleLive, viewModel.smartInfoLive, viewModel.legacyBtTitleLive, null)
    }

    override fun onPause() {
        super.onPause()
        // Updates run only while the screen is in the foreground; this pairs with subscribeConfig in
        // onResume.
        viewModel.unsubscribeConfig()
    }

    override fun onResume() {
        super.onResume()
        // Resubscribes each time the screen returns to the foreground, balancing unsubscribeConfig
        // in onPause, then reports the screen name to the analytics sink.
        viewModel.subscribeConfig()
        (AppServices.analyticsProvider.get() as AnalyticsSink).onNameChanged("SettingsAudio")
    }

    /**
     * Up navigation just closes this activity; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
