/*
 * Hilt component interface through which the generated component injects InviteRequiredFragment in
 * IapManageFragmentModule.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageFragmentModule;

@InstallIn(IapManageFragmentModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = InviteRequiredFragment.class)
public interface InviteRequiredComponent {
   void injectFragment(InviteRequiredFragment fragment);
}
