/*
 * Holds one localized string in text, loaded from localizationKey; bindData and unbindData both
 * just reload it.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironment

class SoundNameItem(
    settingsManager: NotificationSettingsEnvironment,
    private val localizationKey: String
) : ConfigViewModel(settingsManager, false) {
    val text = MutableLiveData<String>()

    /**
     * Loads in the constructor so text has a value before any binding.
     */
    init {
        unbindData()
    }

    override fun bindData() {
        unbindData()
    }

    override fun unbindData() {
        text.value = getString(localizationKey)
    }
}
