/*
 * Hilt component interface that binds GalroVanEmailFragment into IapManageFragmentModule;
 * GalroVanEmailHiltFragment casts its generated component to this type to inject itself.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageFragmentModule;

@InstallIn(IapManageFragmentModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = GalroVanEmailFragment.class)
public interface GalroVanEmailComponent {
   /**
    * Hilt fills GalroVanEmailFragment's injected members here, within IapManageFragmentModule.
    */
   void injectFragment(GalroVanEmailFragment fragment);
}
