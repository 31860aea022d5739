/*
 * Model for one notification-settings row that turns the ConfigEntry values held in
 * settingsManager's h, i, j and l into LiveData for the row's title, summary and its vibrate,
 * sound and music icons. Init reads h into soundOn and calls bindData. bindData fills the vibrate
 * icon, then the sound icons, then the title and summary through unbindData.
 */
package alerts

import androidx.lifecycle.MutableLiveData
import app.contacts.SettingsChangeHandler
import app.dispatch2.ConfigEntry
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import com.airbnb.lottie.manager.a_2
import java.io.File
import livedata.setIfChanged

class NotificationDetailViewModel(
  environment: NotificationSettingsEnvironmentImpl,
  val settingsManager: a_2,
  val openDetails: (String?, String?) -> Unit,
  fixed: Boolean
) : AccountItemBase(environment) {
  val soundTitle = MutableLiveData<String>()
  val vibrateIcon = MutableLiveData<SoundOption>()
  val soundIcon = MutableLiveData<SoundOption>()
  val musicIcon = MutableLiveData<SoundOption>()
  val canReset = !fixed
  val soundSummary = MutableLiveData<String>()

  /**
   * In this class only init assigns it, so it keeps h's value from construction time.
   */
  var soundOn = false

  init {
    val soundEntry = settingsManager.h as ConfigEntry<*>?
    soundOn = if (soundEntry != null) soundEntry.value as Boolean else false
    bindData()
  }

  override fun bindData() {
    super.bindData()
    updateVibrateIcon()
    updateSoundIcon()
    unbindData()
  }

  override fun unsubscribeConfig() {
    super.unsubscribeConfig()
    onInit2()
  }

  /**
   * Calls reset on h and i, skipping whichever is null; also runs from unsubscribeConfig and
   * onCleared.
   */
  override fun onInit2() {
    super.onInit2()
    (settingsManager.h as ConfigEntry<*>?)?.reset()
    (settingsManager.i as ConfigEntry<*>?)?.reset()
  }

  override fun onCleared() {
    super.onCleared()
    onInit2()
  }

  /** While the screen shows the row, a change of h or i redraws its icons at once. */
  override fun subscribeConfig() {
    super.subscribeConfig()

    (settingsManager.i as ConfigEntry<*>?)?.addObserver(SettingsChangeHandler(5, this, ItemActionCallback(this, 0)))
    (settingsManager.h as ConfigEntry<*>?)?.addObserver(SettingsChangeHandler(5, this, ItemActionCallback(this, 1)))
  }

  override fun unbindData() {
    // l is used as a string key here and must be a String.
    val str2 = getString(settingsManager.l as String)
    setIfChanged(soundTitle, str2)

    updateSummary()
  }

  /**
   * The summary stays blank unless h is missing or off its default and j's value differs from j's
   * default. Example: when j holds "/sdcard/tones/bell.mp3", which is not a built-in key, %value%
   * becomes "bell.mp3". When j's value is null, %value% becomes an empty string.
   */
  fun updateSummary() {
    var summaryString = ""
    val events = settingsManager.h as ConfigEntry<*>?
    if (events == null || !events.isDefault()) {
      val player = settingsManager.j as ConfigEntry<*>
      if (player.value != player.defaultValue) {
        val template = getString("options_alert_non_default_sound")
        val replacement = player.value as String?
        if (replacement != null) {
          // Built-in sounds show their localized name, custom files their file name
          val soundFile = (BuiltInSounds.sounds as Map<*, *>)[replacement] as SoundResource?
          summaryString = if (soundFile != null) getString(soundFile.nameKey) else File(replacement).name
        }
        // Every %value% in the template is replaced, and the match is case-sensitive.
        setIfChanged(soundSummary, template.replace("%value%", summaryString, false))
        return
      }
    }

    setIfChanged(soundSummary, "")
  }

  /**
   * The icons are enabled only when h exists, is not at default, and enabled is not false;
   * a null value counts as enabled.
   */
  fun updateSoundIcon() {
    // In the next line's enabled.value, enabled means the property, because the local is not yet
    // in scope in its own initializer.
    val container = settingsManager.h as ConfigEntry<*>?
    val enabled = container != null && !container.isDefault() && enabled.value != false

    // Sound counts as on only when h exists and holds true. When on, the volume and music icons
    // share one enabled flag. When off, volume_off keeps that flag but the music icon is always
    // disabled.
    val soundOn1 = container != null && container.value as Boolean
    if (soundOn1) {
      val icon = DefaultSoundOption(
        "ic_volume",
        getString("notification_settings_accessibility_sound_on"),
        enabled
      )
      setIfChanged(soundIcon, icon)
      setIfChanged(
        musicIcon,
        DefaultSoundOption("ic_music", getString("notification_settings_accessibility_custom"), icon.enabled)
      )
    } else {
      val icon2 = CustomSoundOption(
        "ic_volume_off",
        getString("notification_settings_accessibility_sound_off"),
        enabled
      )
      setIfChanged(soundIcon, icon2)
      setIfChanged(
        musicIcon,
        CustomSoundOption("ic_music", getString("notification_settings_accessibility_custom"), false)
      )
    }
  }

  /**
   * Uses the same enabled rule as updateSoundIcon. True gives the vibrate icon and false the
   * vibrate_off icon. A missing i or a null value gives NoSoundOption.NONE.
   */
  fun updateVibrateIcon() {
    val container = settingsManager.i as ConfigEntry<*>?
    val enabled = container != null && !container.isDefault() && enabled.value != false

    val flag = container?.value as Boolean?
    val option = when (flag) {
      true -> DefaultSoundOption(
        "ic_vibrate",
        getString("notification_settings_accessibility_vibrate_on"),
        enabled
      )
      false -> CustomSoundOption(
        "ic_vibrate_off",
        getString("notification_settings_accessibility_vibrate_off"),
        enabled
      )
      else -> NoSoundOption.NONE
    }
    setIfChanged(vibrateIcon, option)
  }
}
