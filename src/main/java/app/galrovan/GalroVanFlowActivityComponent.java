/*
 * Hilt component interface that binds GalroVanFlowActivity into IapManageActivityModule, so the
 * generated component can fill the activity's injected members.
 */
package app.galrovan;

import codegen.OriginatingElement;
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity;
import dagger.hilt.InstallIn;
import injection.ComponentMarker;
import scopes.IapManageActivityModule;

@InstallIn(IapManageActivityModule.class)
@ComponentMarker
@OriginatingElement(topLevelClass = GalroVanFlowActivity.class)
public interface GalroVanFlowActivityComponent {
   /**
    * Hilt fills GalroVanFlowActivity's injected members here, within IapManageActivityModule.
    */
   void injectActivity(GalroVanFlowActivity activity);
}
