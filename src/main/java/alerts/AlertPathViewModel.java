/*
 * Builds the localized alert-sound description shown in notification settings. The constructor
 * picks the sound folder text by platform level and fills the description at once. bindData and
 * unbindData both recompute the text by replacing %link% with that folder and %size% with a
 * formatted size. The result is published through description only when the text changed.
 */
package alerts;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.localization.LocalizedStrings;
import app.ui.viewmodels.ConfigViewModel;
import app.ui.viewmodels.NotificationSettingsEnvironment;
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl;

import kotlin.text.StringsKt;

import text.BaseViewModel;

public final class AlertPathViewModel extends ConfigViewModel {
   public boolean loaded;
   public final String descriptionKey;
   public final SoundsViewModel owner;
   public final MutableLiveData description;
   public final String soundPath;

   public AlertPathViewModel(NotificationSettingsEnvironmentImpl environment, SoundsViewModel owner) {
      super(environment, false);
      this.descriptionKey = "options_alert_description";
      this.owner = owner;
      this.description = new MutableLiveData<>();
      // Below API 28 a fixed legacy string is used; from 28 on, the %package% placeholder in the
      // other string is replaced with the app's package name.
      this.soundPath = Build.VERSION.SDK_INT < 28 ? this.getString("options_alert_sounds_path_legacy")
            : StringsKt.replace(this.getString("options_alert_sounds_path"), "%package%", environment.getPackageName(), false);
      this.unbindData();
   }

   @Override
   public final void bindData() {
      this.unbindData();
   }

   @Override
   public final void unbindData() {
      String text = StringsKt.replace(this.getString(this.descriptionKey), "%link%", this.soundPath, false);
      LocalizedStrings strings = ((NotificationSettingsEnvironment) this.getEnvironment()).getStrings();
      String size;
      // The size is 1048576 bytes formatted with 0 as the second argument. It falls back to an
      // empty string when no strings object exists or formatting returns null, so %size% is then
      // simply removed.
      if (strings == null || (size = strings.formatFileSize(1048576L, 0)) == null) {
         size = "";
      }

      String result = StringsKt.replace(text, "%size%", size, false);
      BaseViewModel.setIfChanged(this.description, result);
   }
}
