package overlay;

import com.seldezo.ui.overlay.OverlayService;

/**
 * Hilt entry point used to inject OverlayService's dependencies.
 */
@af.e_2
@dagger.hilt.d_2(ne.d_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass=OverlayService.class)
public interface OverlayInjector {
   void inject(OverlayService service);
}
