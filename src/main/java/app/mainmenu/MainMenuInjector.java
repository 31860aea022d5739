/*
 * Hilt entry point, installed in the activity component, through which the main menu activity
 * receives its injected members.
 */
package app.mainmenu;

import com.seldezo.ui.mainmenu.MainMenuActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MainMenuActivity.class)
public interface MainMenuInjector {
    void inject(MainMenuActivity mainMenuActivity);
}
