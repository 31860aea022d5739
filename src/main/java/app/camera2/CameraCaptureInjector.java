package app.camera2;

import app.components.IapManageActivityModule;
import app.entrypoint.GeneratedInjectionPoint;
import app.origin.OriginatingClass;

import com.seldezo.ui.camera.CameraCaptureActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point for {@link CameraCaptureActivity}.
 */
@GeneratedInjectionPoint
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = CameraCaptureActivity.class)
public interface CameraCaptureInjector {

    /** Injects the dependencies of the given activity. */
    void inject(CameraCaptureActivity activity);
}
