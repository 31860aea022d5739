package app.plugins2;

import app.components.IapManageActivityModule;
import app.entrypoint.GeneratedInjectionPoint;
import app.origin.OriginatingClass;

import com.seldezo.plugins.PlugInNotificationDialogActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point for {@link PlugInNotificationDialogActivity}.
 */
@GeneratedInjectionPoint
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = PlugInNotificationDialogActivity.class)
public interface PlugInNotificationDialogInjector {

    /** Injects the dependencies of the given activity. */
    void injectPlugInNotificationDialogActivity(PlugInNotificationDialogActivity activity);
}
