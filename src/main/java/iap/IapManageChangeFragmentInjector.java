package iap;

import app.iap.IapManageChangeFragmentComponent;
import com.seldezo.ui.iap.view.IapManageChangeFragment;

/**
 * Hilt hook that injects the members of IapManageChangeFragment. The fragment's entry point
 * IapManageChangeFragmentComponent hands on to the method here.
 */
public interface IapManageChangeFragmentInjector extends IapManageChangeFragmentComponent {
    void injectIapManageChangeFragment(IapManageChangeFragment fragment);

    @Override
    default void inject(IapManageChangeFragment fragment) {
        injectIapManageChangeFragment(fragment);
    }
}
