/*
 * Hilt component interface for GalroVanUpsellFragment in IapManageFragmentModule;
 * GalroVanUpsellHiltFragment casts its generated component to this type.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageFragmentModule;

@InstallIn(IapManageFragmentModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = GalroVanUpsellFragment.class)
public interface GalroVanUpsellComponent {
   /**
    * Hilt fills GalroVanUpsellFragment's injected members here, within IapManageFragmentModule.
    */
   void injectFragment(GalroVanUpsellFragment fragment);
}
