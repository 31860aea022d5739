/*
 * Base view model for a settings row whose switch state comes from up to two config entries.
 * bindData derives two live flags: enabled is true when primary is on and secondary is not at its
 * default, and disabled is true when secondary is at its default. The change listener is built
 * once per instance. onInit2 removes it from whichever entries are set.
 */
package alerts;

import androidx.lifecycle.MutableLiveData;

import app.contacts.SettingsChangeHandler;
import app.dispatch2.ConfigEntry;
import app.dispatch2.SwitchAction;
import app.ui.viewmodels.ConfigViewModel;
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl;

import text.BaseViewModel;

public abstract class ToggleViewModel extends ConfigViewModel {
   public ConfigEntry primary;
   public ConfigEntry secondary;
   public final MutableLiveData<Boolean> enabled = new MutableLiveData<>(Boolean.TRUE);
   public final MutableLiveData<Boolean> disabled = new MutableLiveData<>(Boolean.FALSE);
   /**
    * These are aliases of the same two LiveData objects, not copies, so observers of either name
    * see the same values.
    */
   public final MutableLiveData<Boolean> enabledState = enabled;
   public final MutableLiveData<Boolean> disabledState = disabled;
   public final SettingsChangeHandler listener;

   public ToggleViewModel(NotificationSettingsEnvironmentImpl environment) {
      super(environment, false);
      SwitchAction action = new SwitchAction(this, 8);
      this.listener = new SettingsChangeHandler(5, this, action);
   }

   /** The entry that switches this row on and off, under the name the settings screen uses. */
   public ConfigEntry getConfigEntry() {
      return primary;
   }

   public void setConfigEntry(ConfigEntry entry) {
      this.primary = entry;
   }

   /** The observer that this row registers on its entries. */
   public SettingsChangeHandler getConfigObserver() {
      return listener;
   }

   @Override
   public void bindData() {
      MutableLiveData enabled = this.enabled;
      ConfigEntry primary = this.primary;
      // A missing primary counts as on, and a missing secondary counts as not default. For
      // example, primary true with secondary at its default gives enabled false and disabled true.
      // A primary whose value is not a Boolean throws ClassCastException here.
      boolean primaryOn = primary != null ? ((Boolean) primary.getValue()).booleanValue() : true;
      ConfigEntry secondary = this.secondary;
      boolean secondaryDefault = secondary != null && secondary.isDefault();
      BaseViewModel.setIfChanged(enabled, primaryOn && !secondaryDefault);
      MutableLiveData disabled = this.disabled;
      ConfigEntry secondary1 = this.secondary;
      BaseViewModel.setIfChanged(disabled, secondary1 != null && secondary1.isDefault());
   }

   /**
    * The null checks let this run before either entry is assigned. The listener is removed from
    * secondary first, then from primary.
    */
   public void onInit2() {
      ConfigEntry secondary = this.secondary;
      SettingsChangeHandler listener = this.listener;
      if (secondary != null) {
         secondary.removeObserver(listener);
      }

      ConfigEntry primary = this.primary;
      if (primary != null) {
         primary.removeObserver(listener);
      }
   }
}
