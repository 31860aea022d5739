package iap;

import com.seldezo.ui.iap.view.IapManageCancelFragment;

/**
 * Hilt hook that injects the members of IapManageCancelFragment.
 */
public interface IapManageCancelFragmentInjector {
    void injectIapManageCancelFragment(IapManageCancelFragment fragment);
}
