package app.sso;

import com.seldezo.sso.SsoCustomTabsActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point through which the activity's members are injected.
 */
@af.e_2
@InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SsoCustomTabsActivity.class)
public interface SsoCustomTabsActivityEntryPoint {
	void inject(SsoCustomTabsActivity activity);
}
