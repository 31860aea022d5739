/*
 * Model for the reset-to-default row that holds a sound entry and a localized reset label in
 * resetText, which init and bindData both fill through unbindData.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.dispatch2.ConfigEntry
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironment
import livedata.setIfChanged

class ResetToDefaultViewModel(
  environment: NotificationSettingsEnvironment,
  val sound: ConfigEntry<*>
) : ConfigViewModel(environment, false) {
  val resetText: MutableLiveData<String> = MutableLiveData<String>()

  init {
    unbindData()
  }

  override fun bindData() {
    unbindData()
  }

  override fun unbindData() {
    val str = getString("options_alerts_reset_to_default")
    setIfChanged(resetText, str)
  }
}
