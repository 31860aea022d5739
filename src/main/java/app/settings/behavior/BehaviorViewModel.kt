package app.settings.behavior

import androidx.lifecycle.MutableLiveData
import app.contacts.SettingsChangeHandler
import text.BaseViewModel
import app.ui.viewmodels.ConfigViewModel

/**
 * View model for the behavior settings screen. It mirrors eleven config entries into live data and
 * re-syncs each one when its entry changes.
 */
class BehaviorViewModel(environment: SettingsEnvironmentImpl) : ConfigViewModel(environment, true) {

    val behaviorSetting = environment.host.config.behaviorEntry()
    val activateSetting = environment.host.config.getActivateIncoming()
    val startupSetting = environment.host.config.getAutostart()
    val overlaySetting = environment.host.config.overlayEntry()
    val cameraSetting = environment.host.config.getSaveCameraPhotos()
    val pushSetting = environment.host.config.pushEntry()
    val batterySetting = environment.host.config.batteryEntry()
    val alwaysOnSetting = environment.host.config.alwaysOnEntry()
    val autoBusySetting = environment.host.config.autoBusyEntry()
    val autoAvailableSetting = environment.host.config.autoAvailableEntry()
    val workingSetting = environment.host.config.workingEntry()

    val behaviorLabel = MutableLiveData<Any?>()
    val startupLabel = MutableLiveData<Any?>()
    val activateLabel = MutableLiveData<Any?>()
    val activateValue = MutableLiveData<Any?>()
    val activateOptionLabels = MutableLiveData<Any?>()
    val activateState = MutableLiveData<Any?>()
    val incomingLabel = MutableLiveData<Any?>()
    val overlayState = MutableLiveData<Any?>()
    val startupState = MutableLiveData<Any?>()
    val incomingDisplayLabel = MutableLiveData<Any?>()
    val overlayLabel = MutableLiveData<Any?>()
    val busyLabel = MutableLiveData<Any?>()
    val busyState = MutableLiveData<Any?>()
    val availableLabel = MutableLiveData<Any?>()
    val availableState = MutableLiveData<Any?>()
    val saveCameraLabel = MutableLiveData<Any?>()
    val useSystemCameraLabel = MutableLiveData<Any?>()
    val useSystemCameraState = MutableLiveData<Any?>()
    val c2dmLabel = MutableLiveData<Any?>()
    val pushLabel = MutableLiveData<Any?>()
    val pushEnabledLabel = MutableLiveData<Any?>()
    val volumeLabel = MutableLiveData<Any?>()
    val pushAudioLabel = MutableLiveData<Any?>()
    val busyPolicyState = MutableLiveData<Any?>()
    val backgroundLabel = MutableLiveData<Any?>()
    val workingTitleLabel = MutableLiveData<Any?>()
    val batteryOnLabel = MutableLiveData<Any?>()
    val batteryOnState = MutableLiveData<Any?>()
    val batteryDisableLabel = MutableLiveData<Any?>()
    val permissionState = MutableLiveData<Any?>()
    val overlayOffLabel = MutableLiveData<Any?>()
    val overlayEnableLabel = MutableLiveData<Any?>()
    val alwaysOnLabel = MutableLiveData<Any?>()
    val volumeState = MutableLiveData<Any?>()
    val activateSummary = MutableLiveData<Any?>()
    val activateDisplay = MutableLiveData<Any?>()
    val startupDisplay = MutableLiveData<Any?>()
    val overlayDisplayState = MutableLiveData<Any?>()
    val cameraDisplayState = MutableLiveData<Any?>()
    val availableSetting = MutableLiveData<Any?>()
    val systemCameraState = MutableLiveData<Any?>()
    val batteryOptimizationState = MutableLiveData<Any?>()
    val workingTitleState = MutableLiveData<Any?>()
    val busyPolicyDisplay = MutableLiveData<Any?>()
    val workingInBackgroundState = MutableLiveData<Any?>()

    /**
     * These names alias the fields above and hold the same LiveData instances, so a write through
     * either name is seen through both.
     */
    val behaviorSummary: MutableLiveData<Any?> = behaviorLabel
    val startupSummary: MutableLiveData<Any?> = startupLabel
    val activateOptionSummary: MutableLiveData<Any?> = activateLabel
    val activateSourceSummary: MutableLiveData<Any?> = activateValue
    val activateStateSummary: MutableLiveData<Any?> = activateOptionLabels
    val activateValueSummary: MutableLiveData<Any?> = activateState
    val overlayDisplay: MutableLiveData<Any?> = incomingLabel
    val incomingSummary: MutableLiveData<Any?> = overlayState
    val overlayStateSummary: MutableLiveData<Any?> = startupState
    val cameraSummary: MutableLiveData<Any?> = incomingDisplayLabel
    val overlayOffSummary: MutableLiveData<Any?> = overlayLabel
    val busyDisplayState: MutableLiveData<Any?> = busyLabel
    val busyStateSummary: MutableLiveData<Any?> = busyState
    val busyDisplaySummary: MutableLiveData<Any?> = availableLabel
    val availableDisplay: MutableLiveData<Any?> = availableState
    val saveCameraDisplay: MutableLiveData<Any?> = saveCameraLabel
    val useSystemCameraDisplay: MutableLiveData<Any?> = useSystemCameraLabel
    val pushDisplayState: MutableLiveData<Any?> = useSystemCameraState
    val c2dmState: MutableLiveData<Any?> = c2dmLabel
    val pushEnabledState: MutableLiveData<Any?> = pushLabel
    val pushAudioState: MutableLiveData<Any?> = pushEnabledLabel
    val busyDisplay: MutableLiveData<Any?> = volumeLabel
    val busyDisplayAlt: MutableLiveData<Any?> = pushAudioLabel
    val batteryOnDisplay: MutableLiveData<Any?> = busyPolicyState
    val batteryDisableDisplay: MutableLiveData<Any?> = backgroundLabel
    val permissionDisplay: MutableLiveData<Any?> = workingTitleLabel
    val overlayOffDisplay: MutableLiveData<Any?> = batteryOnLabel
    val overlayEnableDisplay: MutableLiveData<Any?> = batteryOnState
    val alwaysOnDisplay: MutableLiveData<Any?> = batteryDisableLabel
    val volumeDisplay: MutableLiveData<Any?> = permissionState
    val overlayOffLabelCopy: MutableLiveData<Any?> = overlayOffLabel
    val overlayEnableLabelCopy: MutableLiveData<Any?> = overlayEnableLabel
    val alwaysOnLabelCopy: MutableLiveData<Any?> = alwaysOnLabel
    val volumeLabelCopy: MutableLiveData<Any?> = volumeState

    init {
        // The listener is subscribed and the initial values are bound before any change observer
        // is attached.
        environment.subscribe(ListenerAdapter(this))
        bindData()
        // Each observer runs a RefreshAction whose code selects which fields to re-sync. See
        // RefreshAction for the mapping.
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
        observeConfig(activateSummary, behaviorSetting)
        // The activate display uses mapper mode 1, so a selected index is written back as the
        // stored option string.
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
     * Static labels are filled first, then each setting's current value is copied. Passing true to
     * setBackgroundEnabled skips the overlay-permission check on the initial load.
     */
    override fun bindData() {
        unbindData()
        setConfigValue(activateSummary, activateLabel, behaviorSetting)
        setConfigValueMapped(activateDisplay, activateState, activateSetting, OptionValueMapper(this, 0))
        // Also syncs the overlay entry along with startup.
        setBackgroundEnabled(true)
        setConfigValue(cameraDisplayState, busyState, cameraSetting)
        setConfigValue(availableSetting, availableState, pushSetting)
        setConfigValue(systemCameraState, useSystemCameraLabel, batterySetting)
        setConfigValue(batteryOptimizationState, c2dmLabel, alwaysOnSetting)
        refreshAudioState()
        refreshPermissions()
        setConfigValue(workingInBackgroundState, volumeState, workingSetting)
    }

    /**
     * After the base cleanup, reset is called on every config entry this model read.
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
     * Permission flags are re-read here as well as in bindData.
     */
    override fun unsubscribeConfig() {
        super.unsubscribeConfig()
        refreshPermissions()
    }

    /**
     * Sets only translated titles. Current setting values are copied in bindData.
     */
    override fun unbindData() {
        behaviorLabel.value = getString("options_behavior")
        startupLabel.value = getString("appearance_run_on_startup")
        activateValue.value = getString("options_activate")
        // The list is built in activateOptions order, so a position in it is the same index
        // OptionValueMapper uses.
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
     * Handles both code 1 and code 2. It mirrors the auto-busy value and then re-syncs the
     * auto-busy and auto-available entries together.
     */
    fun refreshAudioState() {
        val value = autoBusySetting.value
        BaseViewModel.setIfChanged(backgroundLabel, value)
        setConfigValue(workingTitleState, volumeLabel, autoBusySetting)
        setConfigValue(busyPolicyDisplay, busyPolicyState, autoAvailableSetting)
    }

    /**
     * A false argument comes from a setting change, and a true one from bindData. On a change with
     * startupDisplay true where overlays are not allowed, the display reverts to false and overlay
     * permission is requested. For example, on API 29+ with overlays.isMuted() false, switching it
     * on reverts it and shows the call UI.
     */
    fun setBackgroundEnabled(z: Boolean) {
        val value = startupSetting.value
        BaseViewModel.setIfChanged(startupState, value)
        if (!z) {
            val value2 = startupDisplay.value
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
     * batteryOnLabel receives whether push is disabled. permissionState receives whether overlay
     * permission is still needed.
     */
    fun refreshPermissions() {
        val env = environment as SettingsEnvironment
        val b = env.isPushDisabled()
        BaseViewModel.setIfChanged(batteryOnLabel, b)
        val b1 = env.needsOverlayPermission()
        BaseViewModel.setIfChanged(permissionState, b1)
    }

    /**
     * The order of activateOptions is fixed. Indices 0..2 and the literal 3 used in the mappers
     * and label list depend on both its order and its size.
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
