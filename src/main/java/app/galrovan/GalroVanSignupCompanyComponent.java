/*
 * Hilt component interface for GalroVanSignupCompanyFragment in IapManageFragmentModule;
 * GalroVanSignupCompanyHiltFragment casts its generated component to this type.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageFragmentModule;

@InstallIn(IapManageFragmentModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = GalroVanSignupCompanyFragment.class)
public interface GalroVanSignupCompanyComponent {
   /**
    * Hilt fills GalroVanSignupCompanyFragment's injected members through this, within
    * IapManageFragmentModule.
    */
   void injectFragment(GalroVanSignupCompanyFragment fragment);
}
