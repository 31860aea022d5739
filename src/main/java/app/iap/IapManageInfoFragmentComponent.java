package app.iap;

import com.seldezo.ui.iap.view.IapManageInfoFragment;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageInfoFragment}.
 */
@af.e_2
@InstallIn(ne.c_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageInfoFragment.class)
public interface IapManageInfoFragmentComponent {
    /**
     * Called from the base fragment's onAttach, at most once per instance.
     */
    void inject(IapManageInfoFragment fragment);
}
