/*
 * Exposes the alerts volume setting to the UI as a live title, a formatted value and the raw
 * volume. The constructor takes the entry from the environment config, registers a change handler
 * on it, links the volume live data through observeConfig, and then binds once. bindData pushes
 * the entry into volume and volumeLabel, then refreshes both texts. onCleared resets the entry
 * after the base cleanup.
 */
package alerts;

import androidx.lifecycle.MutableLiveData;

import app.contacts.SettingsChangeHandler;
import app.dispatch2.ConfigEntry;
import app.dispatch2.SwitchAction;
import app.ui.viewmodels.ConfigViewModel;
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl;

import java.text.NumberFormat;

import text.BaseViewModel;

public final class VolumeViewModel extends ConfigViewModel {
   public final MutableLiveData<String> volumeTitle = new MutableLiveData<>();
   public final MutableLiveData<String> volumeValue = new MutableLiveData<>();
   public final MutableLiveData volume = new MutableLiveData<>();
   public final MutableLiveData<Boolean> volumeLabel = new MutableLiveData<>();
   public final int maxVolume;
   public final ConfigEntry volumeSource;

   public VolumeViewModel(NotificationSettingsEnvironmentImpl environment) {
      super(environment, false);
      this.maxVolume = 100;
      this.volumeSource = environment.getConfig().getAlertsVolume();
      SwitchAction action = new SwitchAction(this, 7);
      this.volumeSource.addObserver(new SettingsChangeHandler(5, this, action));
      this.observeConfig(this.volume, this.volumeSource);
      // Binding here fills every live value as soon as construction ends.
      this.bindData();
   }

   @Override
   public final void bindData() {
      MutableLiveData label = this.volumeLabel;
      ConfigViewModel.setConfigValue(this.volume, label, this.volumeSource);
      this.unbindData();
   }

   @Override
   public final void onCleared() {
      super.onCleared();
      this.volumeSource.reset();
   }

   @Override
   public final void unbindData() {
      String title = this.getString("alerts_volume_title");
      BaseViewModel.setIfChanged(this.volumeTitle, title);
      // NumberFormat.getInstance uses the default locale, so in an English locale 1000 shows as
      // 1,000 while 75 shows as 75.
      String value = NumberFormat.getInstance().format(this.volumeSource.getValue());
      BaseViewModel.setIfChanged(this.volumeValue, value);
   }
}
