/*
 * Hilt entry point in IapManageFragmentModule. HiltUserCategorizationFragment casts its generated
 * component to this type to inject UserCategorizationFragment.
 */
package onboarding;

import com.seldezo.ui.introflow.UserCategorizationFragment;
import components.IapManageFragmentModule;
import dagger.hilt.InstallIn;
import generated.EntryPointMarker;
import origins.TopLevelOrigin;

@EntryPointMarker
@InstallIn(IapManageFragmentModule.class)
@TopLevelOrigin(topLevelClass = UserCategorizationFragment.class)
public interface UserCategorizationFragmentEntryPoint {
  void injectUserCategorizationFragment(UserCategorizationFragment fragment);
}
