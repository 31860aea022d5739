package galrovan;

import app.galrovan.GalroVanSignupNetworkComponent;
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment;

/**
 * Hilt hook that injects the members of GalroVanSignupNetworkFragment. The fragment's Hilt base reaches it through
 * GalroVanSignupNetworkComponent, whose injectFragment hands on to the method here.
 */
public interface GalroVanSignupNetworkFragmentInjector extends GalroVanSignupNetworkComponent {
    void injectGalroVanSignupNetworkFragment(GalroVanSignupNetworkFragment fragment);

    @Override
    default void injectFragment(GalroVanSignupNetworkFragment fragment) {
        injectGalroVanSignupNetworkFragment(fragment);
    }
}
