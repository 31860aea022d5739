package iap;

import app.iap.IapManageInfoFragmentComponent;
import com.seldezo.ui.iap.view.IapManageInfoFragment;

/**
 * Hilt hook that injects the members of IapManageInfoFragment. The fragment's entry point
 * IapManageInfoFragmentComponent hands on to the method here.
 */
public interface IapManageInfoFragmentInjector extends IapManageInfoFragmentComponent {
    void injectIapManageInfoFragment(IapManageInfoFragment fragment);

    @Override
    default void inject(IapManageInfoFragment fragment) {
        injectIapManageInfoFragment(fragment);
    }
}
