package app.iap;

import com.seldezo.ui.iap.view.IapManageChangeFragment;

import dagger.hilt.InstallIn;

/**
 * Entry point that injects {@link IapManageChangeFragment}.
 */
@af.e_2
@InstallIn(ne.c_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = IapManageChangeFragment.class)
public interface IapManageChangeFragmentComponent {
	/**
	 * Called from the base fragment's onAttach, at most once per instance.
	 */
	void inject(IapManageChangeFragment fragment);
}
