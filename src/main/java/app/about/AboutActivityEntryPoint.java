/*
 * Hilt entry point, installed in the activity component, through which an AboutActivity instance
 * receives its injected dependencies.
 */
package app.about;

import com.seldezo.ui.settings.support.AboutActivity;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AboutActivity.class)
public interface AboutActivityEntryPoint {
	void inject(AboutActivity activity);
}
