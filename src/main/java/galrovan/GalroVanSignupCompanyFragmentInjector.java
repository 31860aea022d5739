package galrovan;

import app.galrovan.GalroVanSignupCompanyComponent;
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment;

/**
 * Hilt hook that injects the members of GalroVanSignupCompanyFragment. The fragment's Hilt base reaches it through
 * GalroVanSignupCompanyComponent, whose injectFragment hands on to the method here.
 */
public interface GalroVanSignupCompanyFragmentInjector extends GalroVanSignupCompanyComponent {
    void injectGalroVanSignupCompanyFragment(GalroVanSignupCompanyFragment fragment);

    @Override
    default void injectFragment(GalroVanSignupCompanyFragment fragment) {
        injectGalroVanSignupCompanyFragment(fragment);
    }
}
