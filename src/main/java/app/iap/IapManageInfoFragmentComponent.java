/*
 * Hilt entry point installed in the fragment component; BaseIapManageInfoFragment casts its
 * generated component to this type and calls inject once.
 */
package app.iap;

import com.seldezo.ui.iap.view.IapManageInfoFragment;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageInfoFragment}.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageInfoFragment.class)
public interface IapManageInfoFragmentComponent {
    void inject(IapManageInfoFragment fragment);
}
