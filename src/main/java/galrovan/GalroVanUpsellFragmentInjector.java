package galrovan;

import app.galrovan.GalroVanUpsellComponent;
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment;

/**
 * Hilt hook that injects the members of GalroVanUpsellFragment. The fragment's Hilt base reaches it through
 * GalroVanUpsellComponent, whose injectFragment hands on to the method here.
 */
public interface GalroVanUpsellFragmentInjector extends GalroVanUpsellComponent {
    void injectGalroVanUpsellFragment(GalroVanUpsellFragment fragment);

    @Override
    default void injectFragment(GalroVanUpsellFragment fragment) {
        injectGalroVanUpsellFragment(fragment);
    }
}
