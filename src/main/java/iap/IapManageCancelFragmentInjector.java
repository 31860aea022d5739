package iap;

import app.iap.IapManageCancelFragmentComponent;
import com.seldezo.ui.iap.view.IapManageCancelFragment;

/**
 * Hilt hook that injects the members of IapManageCancelFragment. The fragment's entry point
 * IapManageCancelFragmentComponent hands on to the method here.
 */
public interface IapManageCancelFragmentInjector extends IapManageCancelFragmentComponent {
    void injectIapManageCancelFragment(IapManageCancelFragment fragment);

    @Override
    default void inject(IapManageCancelFragment fragment) {
        injectIapManageCancelFragment(fragment);
    }
}
