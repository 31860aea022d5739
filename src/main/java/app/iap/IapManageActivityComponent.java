package app.iap;

import com.seldezo.ui.iap.view.IapManageActivity;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageActivity}.
 */
@af.e_2
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = IapManageActivity.class)
public interface IapManageActivityComponent {
    /**
     * Hilt supplies the implementation; inject sets the activity's injected members.
     */
    void inject(IapManageActivity activity);
}
