/*
 * Hilt entry point installed in IapManageActivityModule that lets the generated component inject
 * IntroActivity's members.
 */
package onboarding;

import com.seldezo.ui.introflow.IntroActivity;
import components.IapManageActivityModule;
import dagger.hilt.InstallIn;
import generated.EntryPointMarker;
import origins.TopLevelOrigin;

@EntryPointMarker
@InstallIn(IapManageActivityModule.class)
@TopLevelOrigin(topLevelClass = IntroActivity.class)
public interface IntroActivityEntryPoint {
  void injectIntroActivity(IntroActivity activity);
}
