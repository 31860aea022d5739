package app.camera2;

import app.components.IapManageActivityModule;
import app.entrypoint.GeneratedInjectionPoint;
import app.origin.OriginatingClass;

import com.seldezo.ui.camera.CameraPreviewActivity;

import dagger.hilt.InstallIn;

/**
 * Hilt entry point for {@link CameraPreviewActivity}.
 */
@GeneratedInjectionPoint
@InstallIn(IapManageActivityModule.class)
@OriginatingClass(topLevelClass = CameraPreviewActivity.class)
public interface CameraPreviewInjector {

    /** Injects the dependencies of the given activity. */
    void inject(CameraPreviewActivity activity);
}
