/*
 * Hilt entry point installed in the fragment component; BaseIapManageCancelFragment casts its
 * generated component to this type and calls inject once.
 */
package app.iap;

import com.seldezo.ui.iap.view.IapManageCancelFragment;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageCancelFragment}.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageCancelFragment.class)
public interface IapManageCancelFragmentComponent {
	void inject(IapManageCancelFragment fragment);
}
