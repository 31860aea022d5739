/*
 * Backs the behavior settings screen with LiveData: eleven config entries read from the host
 * config feed Boolean and Int state fields, String fields hold localized labels, and two
 * permission flags come from the environment. Construction subscribes to the environment, binds
 * everything once, then registers a RefreshAction per entry so that a change to one entry
 * re-applies only the state derived from it. It also pairs state fields with their entries through
 * observeConfig. bindData always reloads labels first through unbindData, and onCleared resets
 * every entry. The second block of fields are aliases of the first, not separate LiveData objects.
 */
package app.settings.behavior

import androidx.lifecycle.MutableLiveData
import app.contacts.SettingsChangeHandler
import text.BaseViewModel
import app.ui.viewmodels.ConfigViewModel

/**
 * The environment is kept by the base class, and the casts to SettingsEnvironment below rely on it
 * being a SettingsEnvironment, as SettingsEnvironmentImpl is.
 */
class BehaviorViewModel(environment: SettingsEnvironmentImpl) : ConfigViewModel(environment, true) {

    /**
     * Field names do not follow their getters: batterySetting is the save-camera-photos entry,
     * pushSetting the auto-available entry, and so on, so go by the getter when changing which
     * field drives what.
     */
    val behaviorSetting = environment.host.config.getAutostart()
    val activateSetting = environment.host.config.getActivateIncoming()
    val startupSetting = environment.host.config.getShowOnIncoming()
    val overlaySetting = environment.host.config.getShowOnIncomingDisplayOn()
    val cameraSetting = environment.host.config.getAutoBusy()
    val pushSetting = environment.host.config.getAutoAvailable()
    val batterySetting = environment.host.config.getSaveCameraPhotos()
    val alwaysOnSetting = environment.host.config.getUseSystemCamera()
    val autoBusySetting = environment.host.config.getEnablePush()
    val autoAvailableSetting = environment.host.config.getStartOnAudioPush()
    val workingSetting = environment.host.config.getAlwaysOn()

    /**
     * String fields get localized text from unbindData; Boolean and Int fields get values from
     * config entries or permission checks, whatever their names suggest (activateLabel, for
     * instance, is a Boolean).
     */
    val behaviorLabel = MutableLiveData<String>()
    val startupLabel = MutableLiveData<String>()
    val activateLabel = MutableLiveData<Boolean>()
    val activateValue = MutableLiveData<String>()
    val activateOptionLabels = MutableLiveData<List<String>>()
    val activateState = MutableLiveData<Boolean>()
    val incomingLabel = MutableLiveData<String>()
    val overlayState = MutableLiveData<Boolean>()
    val startupState = MutableLiveData<Boolean>()
    val incomingDisplayLabel = MutableLiveData<String>()
    val overlayLabel = MutableLiveData<Boolean>()
    val busyLabel = MutableLiveData<String>()
    val busyState = MutableLiveData<Boolean>()
    val availableLabel = MutableLiveData<String>()
    val availableState = MutableLiveData<Boolean>()
    val saveCameraLabel = MutableLiveData<String>()
    val useSystemCameraLabel = MutableLiveData<Boolean>()
    val useSystemCameraState = MutableLiveData<String>()
    val c2dmLabel = MutableLiveData<Boolean>()
    val pushLabel = MutableLiveData<String>()
    val pushEnabledLabel = MutableLiveData<String>()
    val volumeLabel = MutableLiveData<Boolean>()
    val pushAudioLabel = MutableLiveData<String>()
    val busyPolicyState = MutableLiveData<Boolean>()
    val backgroundLabel = MutableLiveData<Boolean>()
    val workingTitleLabel = MutableLiveData<String>()
    val batteryOnLabel = MutableLiveData<Boolean>()
    val batteryOnState = MutableLiveData<String>()
    val batteryDisableLabel = MutableLiveData<String>()
    val permissionState = MutableLiveData<Boolean>()
    val overlayOffLabel = MutableLiveData<String>()
    val overlayEnableLabel = MutableLiveData<String>()
    val alwaysOnLabel = MutableLiveData<String>()
    val volumeState = MutableLiveData<Boolean>()
    val activateSummary = MutableLiveData<Boolean>()
    val activateDisplay = MutableLiveData<Int>()
    val startupDisplay = MutableLiveData<Boolean>()
    val overlayDisplayState = MutableLiveData<Boolean>()
    val cameraDisplayState = MutableLiveData<Boolean>()
    val availableSetting = MutableLiveData<Boolean>()
    val systemCameraState = MutableLiveData<Boolean>()
    val batteryOptimizationState = MutableLiveData<Boolean>()
    val workingTitleState = MutableLiveData<Boolean>()
    val busyPolicyDisplay = MutableLiveData<Boolean>()
    val workingInBackgroundState = MutableLiveData<Boolean>()

    /**
     * Each of these is the same object as the field on its right, not a copy, so a write through
     * either name reaches observers of both; for example overlayOffDisplay is batteryOnLabel,
     * which refreshPermissions sets.
     */
    val behaviorSummary: MutableLiveData<String> = behaviorLabel
    val startupSummary: MutableLiveData<String> = startupLabel
    val activateOptionSummary: MutableLiveData<Boolean> = activateLabel
    val activateSourceSummary: MutableLiveData<String> = activateValue
    val activateStateSummary: MutableLiveData<List<String>> = activateOptionLabels
    val activateValueSummary: MutableLiveData<Boolean> = activateState
    val overlayDisplay: MutableLiveData<String> = incomingLabel
    val incomingSummary: MutableLiveData<Boolean> = overlayState
    val overlayStateSummary: MutableLiveData<Boolean> = startupState
    val cameraSummary: MutableLiveData<String> = incomingDisplayLabel
    val overlayOffSummary: MutableLiveData<Boolean> = overlayLabel
    val busyDisplayState: MutableLiveData<String> = busyLabel
    val busyStateSummary: MutableLiveData<Boolean> = busyState
    val busyDisplaySummary: MutableLiveData<String> = availableLabel
    val availableDisplay: MutableLiveData<Boolean> = availableState
    val saveCameraDisplay: MutableLiveData<String> = saveCameraLabel
    val useSystemCameraDisplay: MutableLiveData<Boolean> = useSystemCameraLabel
    val pushDisplayState: MutableLiveData<String> = useSystemCameraState
    val c2dmState: MutableLiveData<Boolean> = c2dmLabel
    val pushEnabledState: MutableLiveData<String> = pushLabel
    val pushAudioState: MutableLiveData<String> = pushEnabledLabel
    val busyDisplay: MutableLiveData<Boolean> = volumeLabel
    val busyDisplayAlt: MutableLiveData<String> = pushAudioLabel
    val batteryOnDisplay: MutableLiveData<Boolean> = busyPolicyState
    val batteryDisableDisplay: MutableLiveData<Boolean> = backgroundLabel
    val permissionDisplay: MutableLiveData<String> = workingTitleLabel
    val overlayOffDisplay: MutableLiveData<Boolean> = batteryOnLabel
    val overlayEnableDisplay: MutableLiveData<String> = batteryOnState
    val alwaysOnDisplay: MutableLiveData<String> = batteryDisableLabel
    val volumeDisplay: MutableLiveData<Boolean> = permissionState
    val overlayOffLabelCopy: MutableLiveData<String> = overlayOffLabel
    val overlayEnableLabelCopy: MutableLiveData<String> = overlayEnableLabel
    val alwaysOnLabelCopy: MutableLiveData<String> = alwaysOnLabel
    val volumeLabelCopy: MutableLiveData<Boolean> = volumeState

    init {
        // Registers a ListenerAdapter wrapping this view model with the environment, then binds
        // all labels and values once, before any of the per-entry observers below are added.
        environment.subscribe(ListenerAdapter(this))
        bindData()
        // The RefreshAction number picks the refresh for each entry: 3 behavior, 5 activate, 6
        // startup and 7 overlay (both run setBackgroundEnabled(false)), 8 camera, 9 push, 10
        // battery, 0 always-on, 1 and 2 refreshAudioState, 4 working.
        behaviorSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 3)))
        activateSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 5)))
        startupSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 6)))
        overlaySetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 7)))
        cameraSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 8)))
        pushSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 9)))
        batterySetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 10)))
        alwaysOnSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 0)))
        autoBusySetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 1)))
        autoAvailableSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 2)))
        workingSetting.addObserver(SettingsChangeHandler(5, this, RefreshAction(this, 4)))
        // Pairs each state field with the entry it mirrors. The activate pair goes through
        // OptionValueMapper mode 1, which turns the Int index held in activateDisplay into the
        // stored option string, or into the entry's default for an out-of-range index.
        observeConfig(activateSummary, behaviorSetting)
        observeConfigWith(activateDisplay, activateSetting, OptionValueMapper(this, 1))
        observeConfig(startupDisplay, startupSetting)
        observeConfig(overlayDisplayState, overlaySetting)
        observeConfig(cameraDisplayState, cameraSetting)
        observeConfig(busyPolicyDisplay, autoAvailableSetting)
        observeConfig(availableSetting, pushSetting)
        observeConfig(systemCameraState, batterySetting)
        observeConfig(batteryOptimizationState, alwaysOnSetting)
        observeConfig(workingTitleState, autoBusySetting)
        observeConfig(busyPolicyDisplay, autoAvailableSetting)
        observeConfig(workingInBackgroundState, workingSetting)
    }

    /**
     * Rebuilds every label and value. unbindData runs first, so labels are current before any
     * state is set. Passing true to setBackgroundEnabled skips the overlay check, so a startup
     * value that is already on is kept during binding.
     */
    override fun bindData() {
        unbindData()
        setConfigValue(activateSummary, activateLabel, behaviorSetting)
        // Mode 0 maps the stored string to its position in activateOptions; for example "never"
        // gives 2 and an unknown string gives -1.
        setConfigValueMapped(activateDisplay, activateState, activateSetting, OptionValueMapper(this, 0))
        setBackgroundEnabled(true)
        setConfigValue(cameraDisplayState, busyState, cameraSetting)
        setConfigValue(availableSetting, availableState, pushSetting)
        setConfigValue(systemCameraState, useSystemCameraLabel, batterySetting)
        setConfigValue(batteryOptimizationState, c2dmLabel, alwaysOnSetting)
        // refreshAudioState covers the autoBusy and autoAvailable pairs, and refreshPermissions
        // sets the two permission flags from the environment.
        refreshAudioState()
        refreshPermissions()
        setConfigValue(workingInBackgroundState, volumeState, workingSetting)
    }

    /**
     * After the base cleanup, resets each of the eleven entries that init attached observers to.
     */
    override fun onCleared() {
        super.onCleared()
        behaviorSetting.reset()
        activateSetting.reset()
        startupSetting.reset()
        overlaySetting.reset()
        cameraSetting.reset()
        pushSetting.reset()
        batterySetting.reset()
        alwaysOnSetting.reset()
        autoBusySetting.reset()
        autoAvailableSetting.reset()
        workingSetting.reset()
    }

    /**
     * After the base unsubscribe, the permission flags are read again, so batteryOnLabel and
     * permissionState match the current system state.
     */
    override fun unsubscribeConfig() {
        super.unsubscribeConfig()
        refreshPermissions()
    }

    /**
     * Writes only the localized String labels, never a config value; bindData calls it before
     * setting any state.
     */
    override fun unbindData() {
        behaviorLabel.value = getString("options_behavior")
        startupLabel.value = getString("appearance_run_on_startup")
        activateValue.value = getString("options_activate")
        // The labels follow activateOptions order, so entry i of this list names the option whose
        // stored value is activateOptions[i].first. The range assumes exactly three options.
        activateOptionLabels.value = (0 until 3).map { i -> getString(activateOptions[i].second) }
        incomingLabel.value = getString("appearance_show_on_incoming")
        incomingDisplayLabel.value = getString("appearance_show_on_incoming_display_on")
        busyLabel.value = getString("appearance_auto_busy")
        availableLabel.value = getString("appearance_auto_available")
        saveCameraLabel.value = getString("options_save_camera_photos")
        useSystemCameraState.value = getString("options_use_system_camera")
        pushLabel.value = getString("advanced_c2dm")
        pushEnabledLabel.value = getString("options_enable_push")
        pushAudioLabel.value = getString("options_push_audio")
        workingTitleLabel.value = getString("options_working_in_background_title")
        batteryOnState.value = getString("options_battery_optimization_on")
        batteryDisableLabel.value = getString("options_battery_optimization_disable")
        overlayOffLabel.value = getString("options_draw_overlays_off")
        overlayEnableLabel.value = getString("options_draw_overlays_enable")
        alwaysOnLabel.value = getString("options_always_on")
    }

    /**
     * Refreshes everything derived from autoBusySetting and autoAvailableSetting together.
     * RefreshAction 1 and 2 call it when either entry changes.
     */
    fun refreshAudioState() {
        val value = autoBusySetting.value
        BaseViewModel.setIfChanged(backgroundLabel, value)
        setConfigValue(workingTitleState, volumeLabel, autoBusySetting)
        setConfigValue(busyPolicyDisplay, busyPolicyState, autoAvailableSetting)
    }

    /**
     * z is true only from bindData, while RefreshAction 6 and 7 pass false after the startup or
     * overlay entry changes. With false, a startupDisplay of true where isOverlayAllowed() is
     * false (API 29 or later and overlays not muted) is switched back to false and overlay
     * permission is requested. That happens before the startup and overlay pairs are re-applied.
     */
    fun setBackgroundEnabled(z: Boolean) {
        val value = startupSetting.value
        BaseViewModel.setIfChanged(startupState, value)
        if (!z) {
            val value2 = startupDisplay.value
            // A null value, meaning none has been set yet, is treated like false, so no permission
            // request is made.
            if (value2 != null && value2 == true) {
                val env = environment as SettingsEnvironment
                if (!env.isOverlayAllowed()) {
                    startupDisplay.value = false
                    env.requestOverlayPermission()
                }
            }
        }
        setConfigValue(startupDisplay, overlayState, startupSetting)
        setConfigValue(overlayDisplayState, overlayLabel, overlaySetting)
    }

    /**
     * batteryOnLabel becomes true when notifications are disabled for the app. permissionState
     * becomes true when the client is connected, the device runs API 29 or later, and overlays
     * cannot be drawn. Both flags are also reachable as overlayOffDisplay and volumeDisplay.
     */
    fun refreshPermissions() {
        val env = environment as SettingsEnvironment
        val b = env.isPushDisabled()
        BaseViewModel.setIfChanged(batteryOnLabel, b)
        val b1 = env.needsOverlayPermission()
        BaseViewModel.setIfChanged(permissionState, b1)
    }

    /**
     * Order matters here: unbindData reads the labels by position, OptionValueMapper converts
     * positions to stored strings and back, and both assume three entries.
     */
    companion object {
        // Stored option value paired with the string key of its label.
        @JvmField
        val activateOptions: Array<Pair<String, String>> = arrayOf(
            Pair("background", "options_activate_background"),
            Pair("always", "options_activate_always"),
            Pair("never", "options_activate_never")
        )
    }
}
