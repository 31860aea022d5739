package app.settings.appearance

import app.ui.viewmodels.SettingsHistoryCallbacks

/** Refreshes the appearance settings screen when the settings change or are reloaded. */
class AppearanceHistoryCallbacks(val viewModel: AppearanceViewModel) : SettingsHistoryCallbacks {
    override fun onChanged() {
        viewModel.bindData()
    }

    override fun onReloaded() {
        viewModel.bindData()
    }
}
