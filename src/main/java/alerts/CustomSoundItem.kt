/*
 * Row model for one custom sound file. It exposes whether the file is the source's selected entry,
 * an error text for a bad file, a reset flag and a delete label. Init runs bindData, which ends by
 * calling unbindData, so every LiveData is filled once the item is built.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.dispatch2.ConfigEntry
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironment
import ch.SoundSource
import livedata.setIfChanged

class CustomSoundItem(
  environment: NotificationSettingsEnvironment,
  @JvmField val sound: SoundFileInfo,
  val soundSource: SoundSource,
  notDefault: Boolean
) : ConfigViewModel(environment, false) {
  val name = sound.name
  val selectedLiveData = MutableLiveData<Boolean>()
  val errorLiveData = MutableLiveData<String?>()
  val isDefault = !notDefault
  @JvmField val resetEnabled = MutableLiveData<Boolean>()
  val deleteLabel = getString("button_delete")

  init {
    bindData()
  }

  /**
   * Two items are equal when their sound files are equal, whatever their source or default flag;
   * hashCode matches this.
   */
  override fun equals(other: Any?): Boolean {
    return sound == (other as? CustomSoundItem ?: return false).sound
  }

  override fun hashCode(): Int = sound.hashCode()

  override fun bindData() {
    setIfChanged(resetEnabled, false)

    // Selected when soundId equals the entry's value; a missing entry compares soundId with null.
    val entry = soundSource.selectedEntry
    val observers = entry?.value as String?
    val children = soundSource.soundId == observers
    setIfChanged(selectedLiveData, children)
    unbindData()
  }

  override fun unbindData() {
    // Only SIZE and FORMAT errors produce text; any other error, or none, leaves null.
    val str = when (sound.error) {
      SoundFileError.SIZE -> getString("options_alert_error_size")
      SoundFileError.FORMAT -> getString("options_alert_error_format")
      else -> null
    }
    setIfChanged(errorLiveData, str)
  }
}
