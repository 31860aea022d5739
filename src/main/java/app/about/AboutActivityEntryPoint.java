package app.about;

import com.seldezo.ui.settings.support.AboutActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point through which the activity's members are injected.
 */
@af.e_2
@InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AboutActivity.class)
public interface AboutActivityEntryPoint {
	void inject(AboutActivity activity);
}
