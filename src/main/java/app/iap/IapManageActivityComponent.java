/*
 * Hilt entry point installed in the activity component, declaring the single method that injects
 * an IapManageActivity's dependencies.
 */
package app.iap;

import com.seldezo.ui.iap.view.IapManageActivity;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageActivity}.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageActivity.class)
public interface IapManageActivityComponent {
    void inject(IapManageActivity activity);
}
