/*
 * Shows one setting as a single choice from a fixed list of value and label-key pairs, keeping the
 * selected position, the title and the option labels in live data. Construction moves the
 * inherited listener onto this setting and binds at once. Later config changes only refresh the
 * labels, and clearing resets the setting.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.contacts.SettingsChangeHandler
import app.dispatch2.ConfigEntry
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl

class ChoiceSettingViewModel(
    environment: NotificationSettingsEnvironmentImpl,
    @JvmField val options: Array<out Pair<Any?, String>>,
    @JvmField val setting: ConfigEntry<*>,
    val titleKey: String,
    @JvmField val onSelected: ((String) -> Unit)?
) : ToggleViewModel(environment) {

    val title = MutableLiveData<String>()
    @JvmField val selectedIndex = MutableLiveData<Int>()
    val optionTitles = MutableLiveData<List<String>>()

    override fun bindData() {
        super.bindData()
        unbindData()
        // The selection tries the current value first, then the default, then position 0; with
        // option values a, b, c, value z and default c, the index is 2.
        val index = options.indexOfFirst { it.first == setting.value }
        val newSelectedIndex =
            if (index >= 0) index
            else options.indexOfFirst { it.first == setting.defaultValue }.takeIf { it >= 0 } ?: 0
        setIfChanged(selectedIndex, newSelectedIndex)
    }

    override fun unbindData() {
        setIfChanged(title, getString(titleKey))
        // Labels are reassigned on every call, even when they have not changed.
        optionTitles.value = options.map { getString(it.second) }
    }

    override fun onCleared() {
        super.onCleared()
        setting.reset()
    }

    override fun subscribeConfig() {
        super.subscribeConfig()
        setting.addObserver(
            SettingsChangeHandler(5, this, ::unbindData)
        )
    }

    init {
        // The listener is removed from whichever entry was tracked before, so it follows only this
        // setting.
        secondary?.removeObserver(listener)
        setting.addObserver(listener)
        secondary = setting
        bindData()
    }
}
