/*
 * Backs the audio settings screen. It reads eight settings from the delegate's config and turns
 * their values and default state into LiveData titles, dB labels, switch states and visibility
 * flags. It links those LiveData to the settings through the ConfigViewModel helpers. A change to
 * a setting reaches its observer, which launches a refresh in viewModelScope. bindData is the full
 * refresh: it calls unbindData to set the localized texts, recomputes playback and record state,
 * and pushes the other settings into their LiveData. The auto volume summary merges two sources in
 * a MediatorLiveData, and every setting is reset when the ViewModel is cleared.
 */
package app.audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.bluetooth.ConnectMode
import app.common.AudioModeOption
import app.bus.CodeEventSource
import app.dispatch2.ConfigHub
import app.ui.AppServices
import app.ui.viewmodels.ConfigViewModel
import app.util.setIfChanged
import kotlinx.coroutines.launch
import java.text.NumberFormat

/**
 * The delegate and true are passed to ConfigViewModel. The delegate's environment config is the
 * only source of the settings below.
 */
class AudioSettingsViewModel(delegate: AudioSettingsDelegate,  val firebaseConfig: ConfigHub) :
    ConfigViewModel(delegate, true) {

    /**
     * These eight setting objects are read once, at construction. Every observer, mapper call and
     * reset in this class works on these same instances.
     */
    val playbackAmplifierSetting = delegate.environment.config.getPlaybackAmplifierGain()
    val playbackAgcSetting = delegate.environment.config.getPlaybackAutomaticGainEnabled()
    val recordAmplifierSetting = delegate.environment.config.getRecordAmplifierGain()
    val recordAgcSetting = delegate.environment.config.getRecordingAutomaticGainEnabled()
    val noiseSuppressionSetting = delegate.environment.config.getEnableNoiseSuppression()
    val smartSetting = delegate.environment.config.getOnDemandAudioMode()
    val legacyBtSetting = delegate.environment.config.getLegacyBt()
    val autoVolumeSetting = delegate.environment.config.getAutoIncreaseVolume()

    val audioTitle = MutableLiveData<String>()

    // playback amplifier
    val playbackAmplifierTitle = MutableLiveData<String>()
    /**
     * Set by updatePlaybackState to true when the amplifier setting is default, or when the AGC
     * setting is default and its value is true.
     */
    val playbackEnabled = MutableLiveData<Boolean>()
    val playbackAmplifierValue = MutableLiveData<String>()
    val playbackAgcVisible = MutableLiveData<Boolean>()
    val playbackAgcTitle = MutableLiveData<String>()
    val playbackAgcEnabledVisible = MutableLiveData<Boolean>()
    val playbackAgcHidden = MutableLiveData<Boolean>()

    // record amplifier
    val recordAmplifierTitle = MutableLiveData<String>()
    val recordAgcEnabled = MutableLiveData<Boolean>()
    val recordAmplifierValue = MutableLiveData<String>()
    val recordAgcVisible = MutableLiveData<Boolean>()
    val recordAgcTitle = MutableLiveData<String>()
    val recordAgcEnabledVisible = MutableLiveData<Boolean>()
    val recordAgcHidden = MutableLiveData<Boolean>()

    // noise suppression
    val noiseSuppressionTitle = MutableLiveData<String>()
    val noiseSuppressionInfo = MutableLiveData<String>()
    val noiseSuppressionEnabled = MutableLiveData<Boolean>()

    // smart audio handling
    val smartTitle = MutableLiveData<String>()
    val smartInfo = MutableLiveData<String>()
    val smartEnabled = MutableLiveData<Boolean>()

    // legacy bt
    val legacyBtTitle = MutableLiveData<String>()
    val audioModeLabels = MutableLiveData<List<String>>()
    val autoVolumeEnabled = MutableLiveData<Boolean>()

    // auto volume
    val autoVolumeTitle = MutableLiveData<String>()
    val autoVolumeDescription = MutableLiveData<String>()
    val autoVolumeVisible = MutableLiveData<Boolean>()
    val autoVolumeTitleText = autoVolumeTitle
    val autoVolumeDescriptionText = autoVolumeDescription
    val settingsLoaded = MutableLiveData<Boolean>()
    val autoVolumeSwitchState = MutableLiveData<Boolean>()
    val amplifierFlow = MutableLiveData<Int>()

    val maxDb = 100
    val minDb = 0
    /**
     * Acts as a sentinel rather than a level. autoVolumeCombined emits it while settingsLoaded is
     * not true, and playbackSummary turns it into an empty label.
     */
    val defaultDb = -1

    /**
     * Has no initializer, so it must be assigned in init. Kotlin runs that block after all
     * property initializers above it.
     */
    val playbackSummary: LiveData<String>

    val audioTitleLive = audioTitle

    // playback amp
    val playbackAmplifierTitleLive = playbackAmplifierTitle
    val playbackEnabledLive = playbackEnabled
    val playbackAmplifierValueLive = playbackAmplifierValue
    val playbackAmplifierFlow = MutableLiveData<Int>()
    val playbackAmplifierUpdates = MutableLiveData<Int>()
    /**
     * The record slider reuses this value through recordSliderStep.
     */
    val sliderStep = 40
    val playbackAgcVisibleLive = playbackAgcVisible
    val playbackAgcTitleLive = playbackAgcTitle
    val playbackAgcEnabledLive = MutableLiveData<Boolean>()
    val playbackAgcLive = playbackAgcEnabledVisible
    val recordAgcLive = playbackAgcHidden

    // record amp
    val recordAmplifierLive = recordAmplifierTitle
    val noiseLive = recordAgcEnabled
    val smartLive = recordAmplifierValue
    val recordSettingsLive = MutableLiveData<Int>()
    val recordSettingsUpdates = MutableLiveData<Int>()
    val recordSliderStep = sliderStep
    val recordAmplifierTitleLive = recordAgcVisible
    val recordAgcTitleLive = recordAgcTitle
    val recordAgcEnabledLive = MutableLiveData<Boolean>()
    val noiseTitleLive = recordAgcEnabledVisible
    val noiseInfoLive = recordAgcHidden
    val smartTitleLive = noiseSuppressionTitle
    val smartInfoLive = noiseSuppressionInfo
    val legacyBtLive = MutableLiveData<Boolean>()
    val legacyBtTitleLive = noiseSuppressionEnabled
    val autoVolumeLive = smartTitle
    val autoVolumeDescLive = smartInfo
    val legacyBtEnabledLive = MutableLiveData<Boolean>()
    val autoVolumeTitleLive = smartEnabled
    val autoVolumeDescriptionLive = legacyBtTitle
    val legacyBtTitleLiveValue = audioModeLabels
    val autoVolumeEnabledLive = autoVolumeEnabled
    val autoVolumeSettingLive = MutableLiveData<Int>()

    /**
     * When forceZero is true the label is empty. Otherwise the "%value%" placeholder in the
     * localized string is replaced by the number in the default locale's format. For example, 1200
     * becomes "1,200" in a US locale.
     */
    fun formatDbLabel(value: Int, forceZero: Boolean): String {
        if (forceZero) {
            return ""
        }
        return getString("advanced_audio_db").replace("%value%", NumberFormat.getInstance().format(value))
    }

    init {
        // combines the switch state and the level into the auto volume setting value
        val autoVolumeCombined = MediatorLiveData<Int?>()
        autoVolumeCombined.addSource(amplifierFlow) { level ->
            autoVolumeCombined.value = if (settingsLoaded.value == true) level else defaultDb
        }
        autoVolumeCombined.addSource(settingsLoaded) { enabled ->
            autoVolumeCombined.value = if (enabled == true) amplifierFlow.value else defaultDb
        }
        // A null or -1 level gives an empty summary. Any other level is formatted through
        // formatDbLabel, so 6 yields the localized "6" label.
        playbackSummary = autoVolumeCombined.map { level ->
            formatDbLabel(level ?: defaultDb, level == null || level == defaultDb)
        }

        // Runs after the mediator sources are attached. Its pushes into settingsLoaded and
        // amplifierFlow therefore go into sources the mediator already follows.
        bindData()

        // Each setting observer launches its handler in viewModelScope, so the refresh is
        // cancelled with the ViewModel. Noise suppression and smart reapply only their own
        // setConfigValue call. Legacy BT and auto volume rerun the whole bindData, texts included.
        val onPlaybackAmplifierChanged = { updatePlaybackState() }
        playbackAmplifierSetting.addObserver { viewModelScope.launch { onPlaybackAmplifierChanged() } }
        val onPlaybackAgcChanged = { updatePlaybackState() }
        playbackAgcSetting.addObserver { viewModelScope.launch { onPlaybackAgcChanged() } }
        val onRecordAmplifierChanged = { updateRecordState() }
        recordAmplifierSetting.addObserver { viewModelScope.launch { onRecordAmplifierChanged() } }
        val onRecordAgcChanged = { updateRecordState() }
        recordAgcSetting.addObserver { viewModelScope.launch { onRecordAgcChanged() } }
        val onNoiseSuppressionChanged = { setConfigValue(legacyBtLive, noiseSuppressionEnabled, noiseSuppressionSetting) }
        noiseSuppressionSetting.addObserver { viewModelScope.launch { onNoiseSuppressionChanged() } }
        val onSmartChanged = { setConfigValue(legacyBtEnabledLive, smartEnabled, smartSetting) }
        smartSetting.addObserver { viewModelScope.launch { onSmartChanged() } }
        val onLegacyBtChanged = { bindData() }
        legacyBtSetting.addObserver { viewModelScope.launch { onLegacyBtChanged() } }
        val onAutoVolumeChanged = { bindData() }
        autoVolumeSetting.addObserver { viewModelScope.launch { onAutoVolumeChanged() } }

        // The sliders show the stored level plus 20 (AudioSettingsMapper kinds 1, 3, 4, 7, 10 and 13).
        observeConfigWith(playbackAmplifierFlow, playbackAmplifierSetting, AudioSettingsMapper(this, 1))
        observeData(playbackAmplifierFlow) { value -> AudioSettingsMapper(this, 3).invoke(value) }
        // The bar shows the updates, so they take each slider value, the stored one too.
        observeData(playbackAmplifierFlow) { value -> AudioSettingsMapper(this, 2).invoke(value) }
        // Any change pushed into playbackAmplifierUpdates triggers a full recompute of playback
        // state; the value itself is ignored.
        observeData(playbackAmplifierUpdates) { updatePlaybackState() }
        observeConfig(playbackAgcEnabledLive, playbackAgcSetting)
        observeConfigWith(recordSettingsLive, recordAmplifierSetting, AudioSettingsMapper(this, 4))
        observeData(recordSettingsLive) { value -> AudioSettingsMapper(this, 7).invoke(value) }
        observeData(recordSettingsLive) { value -> AudioSettingsMapper(this, 5).invoke(value) }
        // Any change pushed into recordSettingsUpdates triggers a full recompute of record state.
        observeData(recordSettingsUpdates) { updateRecordState() }
        observeConfig(recordAgcEnabledLive, recordAgcSetting)
        observeConfig(legacyBtLive, noiseSuppressionSetting)
        observeConfig(legacyBtEnabledLive, smartSetting)
        // The spinner index is stored as its mode's setting value; an index outside
        // AUDIO_MODE_OPTIONS stores the setting's default.
        observeConfigWith(autoVolumeSettingLive, legacyBtSetting, AudioSettingsMapper(this, 8))
        // autoVolumeCombined emits -1 while settingsLoaded is not true, and that -1 is what this
        // link sees.
        observeConfig(autoVolumeCombined, autoVolumeSetting)
        // Mirrors settingsLoaded into the switch state. setIfChanged leaves observers alone when
        // the value is unchanged.
        observeData(settingsLoaded) { enabled ->
            autoVolumeSwitchState.setIfChanged(enabled)
        }
        // The cast below throws ClassCastException if the bus provider returns another type. The
        // collection ends with viewModelScope.
        autoVolumeVisible.value = delegate.isFeatureAvailable
        // refresh the auto volume visibility whenever event 142 is delivered
        (AppServices.pttBusProvider.get() as CodeEventSource).collect(viewModelScope, intArrayOf(142)) {
            autoVolumeVisible.value = delegate.isFeatureAvailable
        }
    }

    override fun bindData() {
        // unbindData must run first so the titles and mode labels are set before any state is
        // pushed.
        unbindData()
        updatePlaybackState()
        updateRecordState()

        setConfigValue(legacyBtLive, noiseSuppressionEnabled, noiseSuppressionSetting)
        setConfigValue(legacyBtEnabledLive, smartEnabled, smartSetting)
        // The legacy BT setting is mapped into autoVolumeSettingLive, with autoVolumeEnabled as
        // the second target. The two auto volume calls after it feed both sources of
        // autoVolumeCombined.
        setConfigValueMapped(autoVolumeSettingLive, autoVolumeEnabled, legacyBtSetting, AudioSettingsMapper(this, 0))
        setConfigValueMapped(settingsLoaded, null, autoVolumeSetting, AudioSettingsMapper(this, 12))
        setConfigValueMapped(amplifierFlow, null, autoVolumeSetting, AudioSettingsMapper(this, 11))
    }

    override fun onCleared() {
        // Each of the eight settings fetched at construction is reset once the ViewModel is
        // cleared.
        super.onCleared()
        playbackAmplifierSetting.reset()
        playbackAgcSetting.reset()
        recordAmplifierSetting.reset()
        recordAgcSetting.reset()
        noiseSuppressionSetting.reset()
        smartSetting.reset()
        legacyBtSetting.reset()
        autoVolumeSetting.reset()
    }

    fun updatePlaybackState() {
        val amplifierLevelSetting = playbackAmplifierSetting
        // With A for amplifier-is-default, D for AGC-is-default and V for the AGC value, this
        // method sets: enabled = A or (D and V); agc visible = not A and not V; agc enabled = not
        // A and D and not V; agc hidden = not A and not D. The casts throw if either value is null
        // or of another type.
        val enabled = amplifierLevelSetting.isDefault() || (playbackAgcSetting.isDefault() && playbackAgcSetting.value as Boolean)
        playbackEnabled.setIfChanged(enabled)

        setConfigValueMapped(playbackAmplifierFlow, null, amplifierLevelSetting, AudioSettingsMapper(this, 10))

        val shouldShowAgc = !amplifierLevelSetting.isDefault() && !(playbackAgcSetting.value as Boolean)
        playbackAgcVisible.setIfChanged(shouldShowAgc)

        val shouldEnableAgc = !amplifierLevelSetting.isDefault() && playbackAgcSetting.isDefault() && !(playbackAgcSetting.value as Boolean)
        playbackAgcEnabledVisible.setIfChanged(shouldEnableAgc)

        val disableAgc = !amplifierLevelSetting.isDefault() && !playbackAgcSetting.isDefault()
        playbackAgcHidden.setIfChanged(disableAgc)

        // If either setting is default, the label and AGC switch use the AGC's current value,
        // gated by D. Otherwise they use the stored value. For example, with a non-default
        // amplifier at 6 and a non-default AGC set to true, the label is empty and the AGC switch
        // is on.
        if (amplifierLevelSetting.isDefault() || playbackAgcSetting.isDefault()) {
        playbackAmplifierValue.setIfChanged(formatDbLabel(amplifierLevelSetting.value as Int, playbackAgcSetting.isDefault() && (playbackAgcSetting.getCurrentValue() as Boolean)))
        playbackAgcEnabledLive.setIfChanged(playbackAgcSetting.isDefault() && (playbackAgcSetting.getCurrentValue() as Boolean))
        } else {
            playbackAmplifierValue.setIfChanged(formatDbLabel(amplifierLevelSetting.value as Int, playbackAgcSetting.value as Boolean))
            playbackAgcEnabledLive.setIfChanged(playbackAgcSetting.value)
        }

    }

    fun updateRecordState() {
        val amplifierLevelSetting = recordAmplifierSetting
        // Applies the same rules as updatePlaybackState to the record amplifier and recording AGC.
        // The results go to the record fields, several of which are also exposed under other
        // names.
        val enabled = amplifierLevelSetting.isDefault() || (recordAgcSetting.isDefault() && recordAgcSetting.value as Boolean)
        recordAgcEnabled.setIfChanged(enabled)

        setConfigValueMapped(recordSettingsLive, null, amplifierLevelSetting, AudioSettingsMapper(this, 13))

        val shouldShowAgc = !amplifierLevelSetting.isDefault() && !(recordAgcSetting.value as Boolean)
        recordAgcVisible.setIfChanged(shouldShowAgc)

        val shouldEnableAgc = !amplifierLevelSetting.isDefault() && recordAgcSetting.isDefault() && !(recordAgcSetting.value as Boolean)
        recordAgcEnabledVisible.setIfChanged(shouldEnableAgc)

        val hideAgc = !amplifierLevelSetting.isDefault() && !recordAgcSetting.isDefault()
        recordAgcHidden.setIfChanged(hideAgc)

        if (amplifierLevelSetting.isDefault() || recordAgcSetting.isDefault()) {
            recordAmplifierValue.setIfChanged(formatDbLabel(amplifierLevelSetting.value as Int, recordAgcSetting.isDefault() && (recordAgcSetting.getCurrentValue() as Boolean)))
            recordAgcEnabledLive.setIfChanged(recordAgcSetting.isDefault() && (recordAgcSetting.getCurrentValue() as Boolean))
        } else {
            recordAmplifierValue.setIfChanged(formatDbLabel(amplifierLevelSetting.value as Int, recordAgcSetting.value as Boolean))
            recordAgcEnabledLive.setIfChanged(recordAgcSetting.value)
        }

    }

    override fun unbindData() {
        // Sets only localized texts and labels; no setting values are touched. bindData calls it
        // first on every full refresh.
        audioTitle.setIfChanged(getString("options_audio"))
        playbackAmplifierTitle.setIfChanged(getString("advanced_audio_playback_amplifier"))
        playbackAgcTitle.setIfChanged(getString("options_playback_agc"))
        recordAmplifierTitle.setIfChanged(getString("advanced_audio_record_amplifier"))
        recordAgcTitle.setIfChanged(getString("options_recording_agc"))
        noiseSuppressionTitle.setIfChanged(getString("options_audio_noise_suppression"))
        noiseSuppressionInfo.setIfChanged(getString("options_audio_noise_suppression_info"))
        smartTitle.setIfChanged(getString("options_audio_smart"))
        smartInfo.setIfChanged(getString("options_audio_smart_info"))
        legacyBtTitle.setIfChanged(getString("options_audio_legacy_bt"))
        // Builds one label per mode option, in array order. The list positions match
        // AUDIO_MODE_OPTIONS indexes.
        audioModeLabels.setIfChanged(AUDIO_MODE_OPTIONS.map { getString(it.labelKey ?: "") })
        autoVolumeTitle.setIfChanged(getString("options_audio_autovolume_title"))
        autoVolumeDescription.setIfChanged(getString("options_audio_autovolume_description"))
    }

    companion object {
        /**
         * The order fixes the indexes used by audioModeLabels: AUTO is 0, ON is 1 and OFF is 2.
         * Reordering the entries changes which index stands for which mode.
         */
        val AUDIO_MODE_OPTIONS = arrayOf(
            AudioModeOption(ConnectMode.AUTO, "auto"),
            AudioModeOption(ConnectMode.ON, "button_on"),
            AudioModeOption(ConnectMode.OFF, "button_off")
        )
    }

}
