/*
 * Hilt entry point installed in the fragment component; BaseIapManageChangeFragment casts its
 * generated component to this type and calls inject once.
 */
package app.iap;

import com.seldezo.ui.iap.view.IapManageChangeFragment;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageChangeFragment}.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageChangeFragment.class)
public interface IapManageChangeFragmentComponent {
	void inject(IapManageChangeFragment fragment);
}
