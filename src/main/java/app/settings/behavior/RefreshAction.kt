/*
 * Runs the refresh that BehaviorViewModel registers for one config entry, chosen by action. Most
 * cases re-apply a single state LiveData from its entry through ConfigViewModel.setConfigValue.
 * Case 5 goes through the string-to-index mapper, 6 and 7 rerun setBackgroundEnabled(false) so
 * that the overlay permission check applies, and 1 and 2 rerun refreshAudioState. The result is
 * always Unit.
 */
package app.settings.behavior

import app.ui.viewmodels.ConfigViewModel

class RefreshAction(
    private val viewModel: BehaviorViewModel,
    private val action: Int
) : () -> Any {

    override fun invoke(): Any {
        when (action) {
            0 -> {
                val data = viewModel.c2dmLabel
                ConfigViewModel.setConfigValue(viewModel.batteryOptimizationState, data, viewModel.alwaysOnSetting)
            }
            3 -> {
                val y = viewModel.activateLabel
                ConfigViewModel.setConfigValue(viewModel.activateSummary, y, viewModel.behaviorSetting)
            }
            4 -> {
                val d0 = viewModel.volumeState
                ConfigViewModel.setConfigValue(viewModel.workingInBackgroundState, d0, viewModel.workingSetting)
            }
            5 -> {
                val mapper = OptionValueMapper(viewModel, 0)
                ConfigViewModel.setConfigValueMapped(viewModel.activateDisplay, viewModel.activateState, viewModel.activateSetting, mapper)
            }
            6 -> {
                viewModel.setBackgroundEnabled(false)
            }
            8 -> {
                val data = viewModel.busyState
                ConfigViewModel.setConfigValue(viewModel.cameraDisplayState, data, viewModel.cameraSetting)
            }
            9 -> {
                val data = viewModel.availableState
                ConfigViewModel.setConfigValue(viewModel.availableSetting, data, viewModel.pushSetting)
            }
            7 -> {
                viewModel.setBackgroundEnabled(false)
            }
            1 -> viewModel.refreshAudioState()
            2 -> viewModel.refreshAudioState()
            else -> {
                // Reached by action 10 from the view model's init, and by any number not listed
                // above.
                val data = viewModel.useSystemCameraLabel
                ConfigViewModel.setConfigValue(viewModel.systemCameraState, data, viewModel.batterySetting)
            }
        }
        return Unit
    }
}
