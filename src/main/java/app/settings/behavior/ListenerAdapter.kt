package app.settings.behavior

import app.ui.viewmodels.SettingsHistoryCallbacks

/** Refreshes the behaviour settings screen when the settings change or are reloaded. */
class ListenerAdapter(val viewModel: BehaviorViewModel) : SettingsHistoryCallbacks {
    override fun onChanged() {
        viewModel.bindData()
    }

    override fun onReloaded() {
        viewModel.bindData()
    }
}
