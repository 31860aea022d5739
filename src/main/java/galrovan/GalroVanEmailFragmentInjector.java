package galrovan;

import app.galrovan.GalroVanEmailComponent;
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment;

/**
 * Hilt hook that injects the members of GalroVanEmailFragment. The fragment's Hilt base reaches it through
 * GalroVanEmailComponent, whose injectFragment hands on to the method here.
 */
public interface GalroVanEmailFragmentInjector extends GalroVanEmailComponent {
    void injectGalroVanEmailFragment(GalroVanEmailFragment fragment);

    @Override
    default void injectFragment(GalroVanEmailFragment fragment) {
        injectGalroVanEmailFragment(fragment);
    }
}
