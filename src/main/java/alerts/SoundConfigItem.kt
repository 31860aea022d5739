/*
 * View model for one notification sound switch. It exposes a title, a checked flag and an enabled
 * flag as LiveData built from a ConfigEntry and a string key. It fills them once during
 * construction, and onCleared resets the entry.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.contacts.SettingsChangeHandler
import app.dispatch2.ConfigEntry
import app.dispatch2.SwitchAction
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import text.BaseViewModel

class SoundConfigItem(
    env: NotificationSettingsEnvironmentImpl,
    val configEntry: ConfigEntry<*>,
    val key: String
) : ConfigViewModel(env, false) {
    val title: MutableLiveData<String> = MutableLiveData<String>()
    val checked: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val enabled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        bindData()
    }

    /**
     * Fills checked and enabled from the entry, then fills the title, because unbindData is what
     * reads the string for key.
     */
    override fun bindData() {
        setConfigValue(checked, enabled, configEntry)
        unbindData()
    }

    /**
     * After the base unsubscribe, registers a change handler on the entry.
     */
    override fun unsubscribeConfig() {
        super.unsubscribeConfig()

        val action = SwitchAction(this, 12)
        val handler = SettingsChangeHandler(5, this, action)
        configEntry.addObserver(handler)
    }

    override fun unbindData() {
        val label = getString(key)
        BaseViewModel.setIfChanged(title, label)
    }

    override fun onCleared() {
        super.onCleared()

        // Runs after the base cleanup, so the entry is reset only once the model is being
        // discarded.
        configEntry.reset()
    }
}
