/*
 * A Hilt entry point in the service component whose inject method supplies an OverlayService with
 * its dependencies.
 */
package overlay;

import com.seldezo.ui.overlay.OverlayService;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ServiceComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass=OverlayService.class)
public interface OverlayInjector {
   void inject(OverlayService service);
}
