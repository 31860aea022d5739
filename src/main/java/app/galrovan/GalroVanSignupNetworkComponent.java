/*
 * Hilt component interface for GalroVanSignupNetworkFragment, installed in
 * IapManageFragmentModule; GalroVanSignupNetworkHiltFragment casts its generated component to it.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageFragmentModule;

@InstallIn(IapManageFragmentModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = GalroVanSignupNetworkFragment.class)
public interface GalroVanSignupNetworkComponent {
   /**
    * Hilt fills GalroVanSignupNetworkFragment's injected members through this, within
    * IapManageFragmentModule.
    */
   void injectFragment(GalroVanSignupNetworkFragment fragment);
}
