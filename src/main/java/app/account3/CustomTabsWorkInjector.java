package app.account3;

import app.components.IapManageActivityModule;
import app.entrypoint.GeneratedInjectionPoint;
import app.origin.OriginatingClass;

import com.seldezo.accounts.CustomTabsSeldezoWorkActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point that injects the custom tabs work activity.
 */
@GeneratedInjectionPoint
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = CustomTabsSeldezoWorkActivity.class)
public interface CustomTabsWorkInjector {

    /** Injects the dependencies of the given activity. */
    void inject(CustomTabsSeldezoWorkActivity activity);
}
