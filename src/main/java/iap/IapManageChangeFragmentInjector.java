package iap;

import com.seldezo.ui.iap.view.IapManageChangeFragment;

/**
 * Hilt hook that injects the members of IapManageChangeFragment.
 */
public interface IapManageChangeFragmentInjector {
    void injectIapManageChangeFragment(IapManageChangeFragment fragment);
}
