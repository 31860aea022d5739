package overlay;

import com.seldezo.ui.overlay.OverlayService;

/**
 * Hilt entry point used to inject OverlayService's dependencies.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.d_2(ne.d_2.class)
@ye.a_2(topLevelClass=OverlayService.class)
public interface OverlayInjector {
   void inject(OverlayService service);
}
