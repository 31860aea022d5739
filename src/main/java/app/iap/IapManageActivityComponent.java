package app.iap;

import com.seldezo.ui.iap.view.IapManageActivity;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageActivity}.
 */
@af.e_2
@InstallIn(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageActivity.class)
public interface IapManageActivityComponent {
    /**
     * Hilt supplies the implementation; inject sets the activity's injected members.
     */
    void inject(IapManageActivity activity);
}
