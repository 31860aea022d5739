/*
 * Row model for a built-in sound from a SoundSource. It exposes a localized title and whether the
 * source's soundId equals the selected entry's value; init fills both through bindData, which ends
 * in unbindData.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.dispatch2.ConfigEntry
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironment
import ch.SoundSource
import livedata.setIfChanged

class SoundItem(
  environment: NotificationSettingsEnvironment,
  val soundSource: SoundSource,
  notDefault: Boolean
) : ConfigViewModel(environment, false) {
  val titleLiveData = MutableLiveData<String>()
  val selectedLiveData = MutableLiveData<Boolean>()
  val isDefault = !notDefault

  init {
    bindData()
  }

  override fun bindData() {
    val entry = soundSource.selectedEntry
    val str = entry?.value as String?
    val children = soundSource.soundId == str
    setIfChanged(selectedLiveData, children)
    unbindData()
  }

  override fun unbindData() {
    val title = getString(soundSource.titleKey)
    // Unlike selectedLiveData, the title is written with setValue on every call rather than
    // through setIfChanged.
    titleLiveData.setValue(title)
  }
}
