/*
 * Injection interface for the notifications settings activity. Its annotations tie it to that
 * activity and list IapManageActivityModule in ClassList. inject fills that activity's
 * dependencies.
 */
package alerts;

import app.components.ComponentMarker;
import app.modules.IapManageActivityModule;
import app.specs.MatterSpec;

import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;

import dagger.hilt.ClassList;

@MatterSpec(
   topLevelClass = SettingsNotificationsActivity.class
)
@ClassList({IapManageActivityModule.class})
@ComponentMarker
public interface SettingsNotificationsComponent {
   void inject(SettingsNotificationsActivity activity);
}
