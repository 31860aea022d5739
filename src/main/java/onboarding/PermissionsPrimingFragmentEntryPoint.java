/*
 * Hilt entry point in IapManageFragmentModule. HiltPermissionsPrimingFragment.onAttach casts its
 * generated component to this type to inject PermissionsPrimingFragment.
 */
package onboarding;

import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import components.IapManageFragmentModule;
import dagger.hilt.InstallIn;
import generated.EntryPointMarker;
import origins.TopLevelOrigin;

@EntryPointMarker
@InstallIn(IapManageFragmentModule.class)
@TopLevelOrigin(topLevelClass = PermissionsPrimingFragment.class)
public interface PermissionsPrimingFragmentEntryPoint {
  void injectPermissionsPrimingFragment(PermissionsPrimingFragment fragment);
}
