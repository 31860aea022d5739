/*
 * Hilt entry point, installed in the activity component, through which an SsoCustomTabsActivity
 * instance receives its injected dependencies.
 */
package app.sso;

import com.seldezo.sso.SsoCustomTabsActivity;

import dagger.hilt.InstallIn;

@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SsoCustomTabsActivity.class)
public interface SsoCustomTabsActivityEntryPoint {
	void inject(SsoCustomTabsActivity activity);
}
