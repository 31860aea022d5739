package app.deeplink;

import app.components.IapManageActivityModule;
import app.entrypoint.GeneratedInjectionPoint;
import app.origin.OriginatingClass;

import com.seldezo.client.dynamiclinks.DynamicLinkActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point that injects the dynamic link activity.
 */
@GeneratedInjectionPoint
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = DynamicLinkActivity.class)
public interface DynamicLinkInjector {

    /** Injects the dependencies of the given activity. */
    void injectDynamicLinkActivity(DynamicLinkActivity activity);
}
